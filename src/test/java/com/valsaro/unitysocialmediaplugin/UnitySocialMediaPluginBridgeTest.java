/*
 * Checks the intents UnitySocialMediaPluginBridge starts to share a score. Email and wall posts go
 * through a chooser, a tweet does not, and a tweet that no app can take starts nothing.
 */
package com.valsaro.unitysocialmediaplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.valsaro.GameTest;

import org.junit.Test;

public class UnitySocialMediaPluginBridgeTest extends GameTest {

    private static final String FILE = "/sdcard/bestscore.png";

    private final UnitySocialMediaPluginBridge bridge = new UnitySocialMediaPluginBridge();

    /** The send started next, taken out of its chooser. */
    private Intent chosenSend() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // A chooser wraps the send in EXTRA_INTENT; the action is checked first, so a direct send
        // fails here.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSend(String type, String text, Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sendEmailSharesTheImageThroughAChooser() {
        bridge.SendEmail("Beat 1200", FILE);
        Intent send = chosenSend();
        assertSend("image/png", "Beat 1200", send);
        assertEquals("ShadowCreep - Can you beat my score?", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.parse("file://" + FILE), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sendTweetSendsTheTextAndFile() {
        bridge.SendTweet("Beat 1200", FILE);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertSend("text/plain", "Beat 1200", send);
        assertEquals(Uri.parse("file://" + FILE), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void postToWallTellsTheNewScore() {
        bridge.PostToWall(1200);
        assertSend("text/plain", "My new score: 1200 - can you beat it?", chosenSend());
    }

    @Test
    public void sendTweetWithNoAppToTakeItDoesNothing() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The test therefore passes only if SendTweet neither starts
        // anything nor lets that exception out.
        shadowOf(activity.getApplication()).checkActivities(true);
        bridge.SendTweet("Beat 1200", FILE);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
