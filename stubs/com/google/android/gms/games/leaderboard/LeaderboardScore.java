/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central).
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardScore {

    String getDisplayScore();
}
