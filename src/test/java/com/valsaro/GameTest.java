/*
 * Base for the bridge tests: JUnit runs its @Before in each subclass, so every test gets a fresh
 * Activity before the bridge under test is called. The Activity is built through its lifecycle and
 * set as UnityPlayer.currentActivity.
 */
package com.valsaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** What the bridges' tests and UnityHost share: the game's Activity as Unity gives it, the main looper, the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    protected Activity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The field is static, so it is set again here for every test rather than keeping the
        // previous test's activity.
        UnityPlayer.currentActivity = activity;
    }

    /** Runs the UI thread's queue: posted work and the services' later answers. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
