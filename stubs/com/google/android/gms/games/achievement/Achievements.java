/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central): keeps the
 * player's achievements in memory.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.LinkedHashMap;
import java.util.Map;

public class Achievements {

    public interface LoadAchievementsResult {

        AchievementBuffer getAchievements();
    }

    private final Map<String, Achievement> achievements = new LinkedHashMap<>();

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    public void unlock(GoogleApiClient client, String id) {
        achievement(id).state = Achievement.STATE_UNLOCKED;
    }

    /**
     * Steps only add up in this stub and never unlock the achievement, while the service unlocks
     * an incremental achievement once its total is reached.
     */
    public void increment(GoogleApiClient client, String id, int numSteps) {
        achievement(id).steps += numSteps;
    }

    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        AchievementBuffer buffer = new AchievementBuffer(achievements.values());
        return new PendingResult<>(() -> buffer);
    }

    private Achievement achievement(String id) {
        return achievements.computeIfAbsent(id, Achievement::new);
    }
}
