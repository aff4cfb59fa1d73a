/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central): which time span
 * and which players a leaderboard score is taken from.
 */
package com.google.android.gms.games.leaderboard;

public interface LeaderboardVariant {

    int TIME_SPAN_ALL_TIME = 2;
    int COLLECTION_SOCIAL = 1;
}
