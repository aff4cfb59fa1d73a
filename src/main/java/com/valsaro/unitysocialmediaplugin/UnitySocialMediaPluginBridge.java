/*
 * Shares the player's score from Unity through Android share intents started on the current Unity
 * activity. The email and tweet methods attach a file path as a file URI. The email and wall
 * methods let the user pick a target app in a chooser.
 */
package com.valsaro.unitysocialmediaplugin;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnitySocialMediaPluginBridge
{
    public void SendEmail(String message, String bestscoreFilename)
    {
        String strTitleOfEmail = "ShadowCreep - Can you beat my score?";
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        email.setType("image/png");
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, strTitleOfEmail);
        File file = new File(bestscoreFilename);
        Uri uriTest = Uri.fromFile(file);
        email.putExtra(Intent.EXTRA_STREAM, uriTest);
        email.putExtra(Intent.EXTRA_TEXT, message);
        UnityPlayer.currentActivity.startActivity(Intent.createChooser(email, "Send mail..."));
    }

    public void SendTweet(String message, String bestscoreFilename)
    {
        // Starts the intent without a chooser. If no app can handle it, the exception is caught
        // and the call does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            File file = new File(bestscoreFilename);
            Uri uriTest = Uri.fromFile(file);
            intent.putExtra(Intent.EXTRA_STREAM, uriTest);
            UnityPlayer.currentActivity.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe) {
        }
    }

    public void PostToWall(int iNewScore)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // For example, iNewScore 120 gives the text "My new score: 120 - can you beat it?".
        intent.putExtra(Intent.EXTRA_TEXT, "My new score: " + iNewScore + " - can you beat it?");
        UnityPlayer.currentActivity.startActivity(Intent.createChooser(intent, "Post to wall..."));
    }
}
