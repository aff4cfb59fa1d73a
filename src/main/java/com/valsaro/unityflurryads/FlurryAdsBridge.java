/*
 * Bridges Unity game code to Flurry banner ads. CreateFrameLayout must run first: it builds a
 * 320x50 container, registers this object as the Flurry listener and initializes ads. FetchAd,
 * DisplayAd and RemoveAd then post their Flurry work to Unity's UI thread. Two flags shared with
 * the listener callbacks gate display: mv_bAdReadyToDisplay marks that an ad was received, and
 * mv_bDisplayAd marks that the game wants it shown. A banner appears only when both are true.
 */
package com.valsaro.unityflurryads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.unity3d.player.UnityPlayer;

public class FlurryAdsBridge implements FlurryAdListener {

	private LinearLayout layout;
	/**
	 * Banner container; it and activity stay null until CreateFrameLayout runs.
	 */
	private FrameLayout mBannerTop;
	private FrameLayout mBannerFullscreen;

	private boolean mv_bCreatedBannerTop = false;
	/**
	 * Ad-space name used for fetch, display and removal; CreateFrameLayout stores the caller's
	 * name, but FetchAd and DisplayAd replace it with a fixed name.
	 */
	private String mv_strBannerName;

	private boolean mv_bAdReadyToDisplay = false;

	private boolean mv_bDisplayAd = false;
	
	FlurryAdsActivity currentActivity;
	private String mv_strBannerNameFullscreen;
	/**
	 * Activity captured in CreateFrameLayout and used for the removeAd and displayAd calls.
	 */
	private Activity activity;

	public void CreateFrameLayout(String FlurryID, String BannerName,String BannerFullscreen) {

		Log.e("FlurryAdsBridge",
				"CCCCCCCCCCCCCCCCCC CreateFrameLayout Fetch ads");
		activity = UnityPlayer.currentActivity;
		mv_strBannerName = BannerName;

		mBannerTop = new FrameLayout(UnityPlayer.currentActivity);

		mv_bCreatedBannerTop = true;

		FlurryAds.setAdListener(this);
		
		Log.e("FlurryAdsBridge",
				"DDDDDDDDDDDDDDDDDDDDD CreateFrameLayout Fetch ads");

		// Both flags start false, so no ad appears until DisplayAd is called and an ad has been
		// received.
		mv_bAdReadyToDisplay = false;
		
		//Not display for now
		mv_bDisplayAd = false;
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				Log.e("FlurryAdsBridge",
						"AAAAAAAAAAAAAAAA CreateFrameLayout Fetch ads");
				UnityPlayer.currentActivity.addContentView(mBannerTop,
						new LinearLayout.LayoutParams(320, 50));
				// don't forget to initializeAds() for Fetch Ads
				FlurryAds.initializeAds(UnityPlayer.currentActivity);

				Log.e("FlurryAdsBridge",
						"BBBBBBBBBBBB CreateFrameLayout Fetch ads");

				if (!mv_bCreatedBannerTop) {
					mv_bCreatedBannerTop = true;

				}
			}
		});

	}

	public void FetchAd() {

		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {

				Log.e("FlurryAdsBridge",
						"AAAAAAAAAAAAAAAAAAAAAA FetchAd Banner top ad: "
								+ mv_strBannerName + " -- "
								+ String.valueOf(mBannerTop) + " ==");
				
				// Clearing the flag makes shouldDisplayAd refuse until spaceDidReceiveAd reports
				// the new ad.
				mv_bAdReadyToDisplay = false;

				mv_strBannerName = "ShadowCreep - Top Banner - Android";
				FlurryAds.fetchAd(UnityPlayer.currentActivity, mv_strBannerName,
						mBannerTop, FlurryAdSize.BANNER_TOP);
			}
		});

	}

	public void RemoveAd() {
		Log.e("FlurryAdsBridge","DDDDDDD RemoveAd " + mBannerTop);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				Log.e("FlurryAdsBridge","AAAAAAAAAAAAAAAAAAAAAA RemoveAd: " + String.valueOf(mBannerTop));
				FlurryAds.removeAd(activity, mv_strBannerName, mBannerTop);
				mv_bAdReadyToDisplay = false;
			}
		});
	}
	
	public void ForbidDisplayAd() {
		Log.e("FlurryAdsBridge","DDDDDDD ForbidDisplayAd ");
		// Only the intent flag is cleared, so later received ads are not shown until DisplayAd
		// runs again.
		mv_bDisplayAd = false;
	}
	
	public void DisplayAd() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				
				Log.e("FlurryAdsBridge",
						"AAAAAAAAAAAAAAAAAAAAAA DisplayAd : " + mv_bAdReadyToDisplay);
				mv_bDisplayAd = true;
				
				mv_strBannerName = "ShadowCreep - Top Banner - Android";
				
				Log.e("FlurryAdsBridge",
						"AAAAAAAAAAAAAAAAAAAAAA DisplayAd fullscreen ad:");
				// If an ad is already ready it is shown now; otherwise FetchAd posts another
				// UI-thread task, and spaceDidReceiveAd shows the result because mv_bDisplayAd is
				// now true.
				if (FlurryAds.isAdReady(mv_strBannerName)) {
					FlurryAds.displayAd(activity, mv_strBannerName, mBannerTop);
				}else {
					// Prepare and display ad
					FetchAd();
				}
			}
		});
	}

	
	
	// FlurryAdListener notifications from the Ad Controller.

	@Override
	public void onAdClicked(String adSpace) {
		Log.e("FlurryAdsBridge", "onAdClicked");

	}

	/**
	 * The remaining listener callbacks only log the event and change no state.
	 */
	@Override
	public void onAdClosed(String adSpace) {
		Log.e("FlurryAdsBridge", "onAdClosed " + adSpace);
	}

	@Override
	public void onAdOpened(String adSpace) {
		Log.e("FlurryAdsBridge", "onAdOpened " + adSpace);
	}

	@Override
	public void onApplicationExit(String adSpace) {
		Log.e("FlurryAdsBridge", "onApplicationExit " + adSpace);
	}

	@Override
	public void onRenderFailed(String adSpace) {
		Log.e("FlurryAdsBridge", "onRenderFailed " + adSpace);
	}

	@Override
	public void onRendered(String adSpace) {
		Log.e("FlurryAdsBridge", "onRendered " + adSpace);
	}

	@Override
	public void onVideoCompleted(String adSpace) {
		Log.e("FlurryAdsBridge", "onVideoCompleted " + adSpace);

	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType adType) {
		Log.e("FlurryAdsBridge", "shouldDisplayAd " + mv_bAdReadyToDisplay + " mv_bDisplayAd: " + mv_bDisplayAd);
		// Example: after DisplayAd sets the display flag but before spaceDidReceiveAd sets the
		// ready flag, this returns false.
		return mv_bDisplayAd && mv_bAdReadyToDisplay;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.e("FlurryAdsBridge", "spaceDidFailToReceiveAd " + adSpace);
		mv_bAdReadyToDisplay = false;
		// Tells the Unity GameObject GameData, through its FailedToReceiveAdBanner method, that
		// the fetch failed.
		UnityPlayer.UnitySendMessage("GameData",
				"FailedToReceiveAdBanner", "failed");
		
		
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.e("FlurryAdsBridge", "spaceDidReceiveAd " + adSpace + " mv_bDisplayAd: " + mv_bDisplayAd);
		mv_bAdReadyToDisplay = true;
		// When display is not wanted, the ad is only marked ready, which leaves DisplayAd to show
		// it later.
		if (mv_bDisplayAd) {
			FlurryAds.displayAd(activity, adSpace, mBannerTop);
		}
	}

}
