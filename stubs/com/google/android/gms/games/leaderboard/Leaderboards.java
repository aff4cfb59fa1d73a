/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central): keeps the
 * player's best score of each leaderboard in memory.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

public class Leaderboards {

    public interface LoadPlayerScoreResult {

        /** The player's score, or null when the player has none on that leaderboard. */
        LeaderboardScore getScore();
    }

    private final Map<String, Long> bestScores = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // This stub always keeps the higher score, while the service can also rank lower scores as
        // better.
        bestScores.merge(leaderboardId, score, Math::max);
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        // The span and collection arguments are ignored in this stub.
        Long best = bestScores.get(leaderboardId);
        LeaderboardScore score = best == null ? null : () -> String.valueOf(best);
        return new PendingResult<>(() -> score);
    }
}
