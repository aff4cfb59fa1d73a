/*
 * Stand-in for Google Play Games services (a sign-in service not on Maven Central).
 */
package com.google.android.gms.games.achievement;

import java.util.ArrayList;
import java.util.Collection;

public class AchievementBuffer extends ArrayList<Achievement> {

    AchievementBuffer(Collection<Achievement> achievements) {
        super(achievements);
    }

    public int getCount() {
        return size();
    }

    public void release() {
        clear();
    }
}
