/*
 * Drives AppRaterBridge as a game would, one InitializeAppiRater call per launch, and checks when
 * the rating dialog shows and what each button does. Robolectric gives every test a fresh app with
 * empty preferences.
 */
package com.valsaro.unityapprater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.valsaro.GameTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppRaterBridgeTest extends GameTest {

    private final AppRaterBridge bridge = new AppRaterBridge();

    /** One launch of the game: the rating dialog it shows, or null. */
    private AlertDialog launch() {
        bridge.InitializeAppiRater();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog still showing counts, so a launch that shows nothing gives null even
        // though the old dialog is still the latest.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    private AlertDialog launchFiveTimes() {
        // Launches 1 to 4 must give null; the fifth is returned for the test to check or click.
        for (int i = 1; i < 5; i++) {
            assertNull("launch " + i, launch());
        }
        return launch();
    }

    @Test
    public void asksOnTheFifthLaunch() {
        AlertDialog dialog = launchFiveTimes();
        assertNotNull(dialog);
        assertEquals("Rate " + activity.getApplicationInfo().loadLabel(activity.getPackageManager()),
                shadowOf(dialog).getTitle());
    }

    @Test
    public void laterAsksAgainAndRateOpensTheStorePageOnce() {
        // Later on launch 5 leaves the prompt on, so launch 6 asks again; Rate there must start
        // the store intent and end the prompting.
        click(launchFiveTimes(), DialogInterface.BUTTON_NEUTRAL);
        click(launch(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertNull(launch());
    }

    @Test
    public void noThanksNeverAsksAgain() {
        click(launchFiveTimes(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
