/*
 * Shows ads in a Unity game from two libraries: Vungle video ads and AdMob interstitial and banner
 * ads. Unity calls the public methods, and most of them post their work to the activity's UI
 * thread. Vungle is started with InitVungle and plays only when it has an ad cached. AdMob needs
 * InitAdMob first, then a fetch, before the display calls show anything. The pause, resume and
 * destroy methods pass the activity lifecycle on to Vungle and the banner.
 */
package com.valsaro.unityvungle;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

public class VungleAdsBridge
{
    /**
     * The shared VunglePub singleton, used for every Vungle call in this class.
     */
    final VunglePub vunglePub = VunglePub.getInstance();

    private AdView adView;
    private InterstitialAd interstitial;
    private AdRequest adRequest;
	private Activity activity;
    /**
     * Every handler is empty, so Vungle events are received but nothing is done with them.
     */
    private final EventListener vungleListener = new EventListener() {

        @Override public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {}

        @Override public void onAdStart() {}

        @Override public void onAdEnd() {}

        @Override public void onCachedAdAvailable() {}

        @Override public void onAdUnavailable(String reason) {}
    };

	public void InitVungle(String vungleAppID)
	{
        this.activity = UnityPlayer.currentActivity;
        // The Vungle init and the listener registration run later, on the UI thread, not before
        // this method returns.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                vunglePub.init(UnityPlayer.currentActivity, vungleAppID);
                vunglePub.addEventListeners(vungleListener);
            }
        });
	}
	
	/**
	 * adView is checked for null because it is only created once InitAdMob's UI-thread task has
	 * run.
	 */
	public void PauseVungle () {
        vunglePub.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    public void ResumeVungle () {
        vunglePub.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    public void DestroyVungle () {
        if (adView != null) {
            adView.destroy();
        }
    }

	/**
	 * If no ad is cached, the call does nothing and Unity is not told.
	 */
	public void PlayAdVungle(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                if (vunglePub.isCachedAdAvailable()) {
                	vunglePub.playAd();
                }
            }
        });
	}

    /**
     * Must run before the Fetch, Display and Hide calls, which use interstitial, adRequest and the
     * banner adView without a null check.
     */
    public void InitAdMob(String admobInterstitialUnitID, String admobUnitID)
    {
        // The interstitial and request are built on the calling thread, while the banner is built
        // later on the UI thread.
        interstitial = new InterstitialAd(UnityPlayer.currentActivity);
        interstitial.setAdUnitId(admobInterstitialUnitID);
        adRequest = new AdRequest.Builder().build(); 
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                adView = new AdView(UnityPlayer.currentActivity);
                adView.setAdUnitId(admobUnitID);
                adView.setAdSize(AdSize.BANNER);
                // Views may only be added on the UI thread.
                UnityPlayer.currentActivity.addContentView(adView,
                        new LinearLayout.LayoutParams(320, 50));
            }
        });
    }

    /**
     * The interstitial and the banner share the same adRequest.
     */
    public void FetchInterstitialAdmob(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interstitial.loadAd(adRequest);
            }
        });
    }

    public void DisplayInterstitialAdmob(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // Shows the ad only if a fetch has finished loading it. Otherwise the call does
                // nothing.
                if (interstitial.isLoaded()){
                    interstitial.show();
                }
            }
        });
    }

    public void FetchBannerAdmob(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.e("VungleAdsBridge", "FetchBannerAdmob "+adView+" -- "+adRequest);
                adView.loadAd(adRequest);
            }
        });
    }

    /**
     * GONE hides the banner and gives up its space in the layout. DisplayBannerAdmob makes it
     * visible again without loading a new ad.
     */
    public void HideBannerAdmob(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.e("VungleAdsBridge", "HideBannerAdmob "+adView);
                adView.setVisibility(View.GONE);
            }
        });
    }

    public void DisplayBannerAdmob(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                Log.e("VungleAdsBridge", "DisplayBannerAdmob "+adView);
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
