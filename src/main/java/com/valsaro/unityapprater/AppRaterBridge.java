/*
 * Runs AppRater.app_launched for Unity's current activity on that activity's UI thread.
 */
package com.valsaro.unityapprater;

import com.unity3d.player.UnityPlayer;

public class AppRaterBridge {
	
	public void InitializeAppiRater() {
		// Show iRater
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				AppRater.app_launched(UnityPlayer.currentActivity);
			}
		});
	}
	
}
