/*
 * Stand-in for the Unity engine's player (host program, no registry serves it): the game's
 * Activity, and the message path back to the scene, which writes what reaches the game to the log.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + " " + method + " " + message);
    }
}
