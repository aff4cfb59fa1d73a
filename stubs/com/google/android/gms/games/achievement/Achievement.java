/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central): one
 * achievement's state and steps.
 */
package com.google.android.gms.games.achievement;

public class Achievement {

    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String id;
    int state = STATE_REVEALED;
    int steps;

    Achievement(String id) {
        this.id = id;
    }

    public String getAchievementId() {
        return id;
    }

    /**
     * This stub returns the step count, not the description text that the library gives.
     */
    public String getDescription() {
        return steps + " steps";
    }

    public int getState() {
        return state;
    }
}
