/*
 * Drives FlurryAdsBridge against the Flurry classes on the test classpath, where ads arrive and
 * render on the main looper, so steps idle before checking. Every test starts with
 * CreateFrameLayout, which puts the banner frame in as the first content child.
 */
package com.valsaro.unityflurryads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.flurry.android.FlurryAdType;
import com.valsaro.GameTest;

import org.junit.Before;
import org.junit.Test;

public class FlurryAdsBridgeTest extends GameTest {

    private static final String SPACE = "ShadowCreep - Top Banner - Android";

    private final FlurryAdsBridge bridge = new FlurryAdsBridge();
    private ViewGroup bannerTop;

    @Before
    public void createFrameLayout() {
        bridge.CreateFrameLayout("flurry-id", SPACE, "fullscreen");
        bannerTop = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private boolean shouldDisplay() {
        return bridge.shouldDisplayAd(SPACE, FlurryAdType.WEB_BANNER);
    }

    @Test
    public void displayAdShowsTheBannerAndRemoveAdTakesItAway() {
        bridge.DisplayAd();
        idle();
        assertEquals(SPACE, ((TextView) bannerTop.getChildAt(0)).getText().toString());
        bridge.RemoveAd();
        assertEquals(0, bannerTop.getChildCount());
    }

    @Test
    public void shouldDisplayAdWantsDisplayAllowedAndAnAdReady() {
        bridge.DisplayAd();
        // No ad has arrived before idle, so shouldDisplayAd is false right after DisplayAd.
        assertFalse("no ad ready", shouldDisplay());
        // Even after idle delivers the ad, a forbidden display keeps shouldDisplayAd false and the
        // frame empty; the next DisplayAd lifts the ban.
        bridge.ForbidDisplayAd();
        idle();
        assertFalse("display forbidden", shouldDisplay());
        assertEquals(0, bannerTop.getChildCount());
        bridge.DisplayAd();
        idle();
        assertEquals("the ready ad shows", 1, bannerTop.getChildCount());
        assertTrue(shouldDisplay());
        bridge.RemoveAd();
        assertFalse("after RemoveAd", shouldDisplay());
        bridge.FetchAd();
        idle();
        assertTrue(shouldDisplay());
        // A failed receipt clears the readiness that FetchAd gave.
        bridge.spaceDidFailToReceiveAd(SPACE);
        assertFalse("after a failure", shouldDisplay());
    }

    @Test
    public void aFailedFetchTellsUnity() {
        bridge.spaceDidFailToReceiveAd(SPACE);
        // Messages for the game are read from the log under tag Unity.
        assertEquals("GameData FailedToReceiveAdBanner failed", logs("Unity").get(0));
    }
}
