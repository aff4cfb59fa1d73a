/*
 * Drives VungleAdsBridge's Vungle video and its AdMob interstitial and banner calls, reading what
 * happened from the log tags VunglePub, InterstitialAd and AdView. Caching and loading finish on
 * the main looper, so a play or display works only after idle.
 */
package com.valsaro.unityvungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsaro.GameTest;

import java.util.List;

import org.junit.Test;

public class VungleAdsBridgeTest extends GameTest {

    private final VungleAdsBridge bridge = new VungleAdsBridge();

    @Test
    public void vungleAdPlaysOnceCached() {
        bridge.InitVungle("vungle-id");
        idle();
        // One idle after InitVungle readies the ad; pause and resume are logged right after the
        // play.
        bridge.PlayAdVungle();
        bridge.PauseVungle();
        bridge.ResumeVungle();
        assertEquals(List.of("plays a video ad of vungle-id", "paused", "resumed"), logs("VunglePub"));
    }

    @Test
    public void admobInterstitialShowsOnceLoaded() {
        bridge.InitAdMob("interstitial-id", "banner-id");
        bridge.FetchInterstitialAdmob();
        idle();
        bridge.DisplayInterstitialAdmob();
        assertEquals(List.of("shows the interstitial of interstitial-id"), logs("InterstitialAd"));
    }

    @Test
    public void admobBannerIsFetchedHiddenAndShownAgain() {
        bridge.InitAdMob("interstitial-id", "banner-id");
        // The banner view is added as the first content child at once, with no idle, and shows its
        // unit id.
        bridge.FetchBannerAdmob();
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView banner = (TextView) content.getChildAt(0);
        assertEquals("banner-id", banner.getText().toString());
        bridge.HideBannerAdmob();
        assertEquals(View.GONE, banner.getVisibility());
        bridge.DisplayBannerAdmob();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Once a banner exists, the Vungle pause, resume and destroy calls reach it as well, in
        // that order.
        bridge.PauseVungle();
        bridge.ResumeVungle();
        bridge.DestroyVungle();
        assertEquals(List.of("shows a 320x50 banner of banner-id", "paused banner-id", "resumed banner-id", "destroyed banner-id"), logs("AdView"));
    }

    @Test
    public void nothingShowsBeforeItIsCachedOrLoaded() {
        bridge.InitVungle("vungle-id");
        bridge.PlayAdVungle();
        bridge.InitAdMob("interstitial-id", "banner-id");
        bridge.FetchInterstitialAdmob();
        bridge.DisplayInterstitialAdmob();
        // Play and display called before idle do nothing, and the idle after them doesn't make up
        // for it.
        idle();
        assertTrue(logs("VunglePub").isEmpty());
        assertTrue(logs("InterstitialAd").isEmpty());
    }
}
