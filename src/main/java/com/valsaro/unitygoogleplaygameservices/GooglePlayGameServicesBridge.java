/*
 * Connects a Unity game to Google Play Games services and sends results back to the Unity object
 * "GameData" with UnitySendMessage. Unity calls the public methods on one instance, which keeps
 * one GoogleApiClient in mClient and gets the connection outcome later through its own
 * onConnected, onConnectionFailed and onConnectionSuspended callbacks. The sign-in state goes to
 * Unity as "connected", "disconnect", "connectfailed" or "connectsuspended". The leaderboard and
 * achievement screens start a connection when needed and store the screen in mv_iOpenOnLogin,
 * which onConnected then opens. Score and achievement writes are dropped without notice while the
 * client is missing or not connected.
 */
package com.valsaro.unitygoogleplaygameservices;

import android.annotation.TargetApi;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.unity3d.player.UnityPlayer;

public class GooglePlayGameServicesBridge implements com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Null until the first ConnectToGameServices call, and replaced by a new client on each later
     * call.
     */
    GoogleApiClient mClient;
    Leaderboards mGameLeaderboard;
    /**
     * Set after starting a connection so onConnected can open the requested screen.
     * ConnectToGameServices and onConnected clear it.
     */
    int mv_iOpenOnLogin=0;  //0=none,1=leaderboard,2=achivements

    public void PrintMessage(){
        Log.e("GooglePlayGameServicesBridge", "AAAAAAAA PrintMessage");
    }

    /**
     * Each call disconnects the previous client, builds a new one and replaces mClient. connect()
     * returns at once, and onConnected or onConnectionFailed reports the outcome later.
     */
    public void ConnectToGameServices() {
        Log.e("GooglePlayGameServicesBridge", "ConnectToGameServices");
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(UnityPlayer.currentActivity);
        Log.e("GooglePlayGameServicesBridge", "ConnectToGameServices builder:" + builder);

        // Games.API with SCOPE_GAMES gives the client access to the leaderboard and achievement
        // calls used below.
        builder.addApi(Games.API).addScope(Games.SCOPE_GAMES);

        // Closes the old client before its reference is overwritten, so it does not stay connected
        // and keep calling back into this object.
        if (mClient != null) {
            mClient.disconnect();
        }
        mClient = builder.build();
        // This object is registered for both listeners, so each client built here reports to the
        // methods in the events section.
        mClient.registerConnectionFailedListener(this);
        mClient.registerConnectionCallbacks(this);
        Log.e("GooglePlayGameServicesBridge", "ConnectToGameServices AAA " + mClient);
        mClient.connect();
        // Show methods that start a login set the flag after this returns, so this reset does not
        // undo their request.
        mv_iOpenOnLogin=0;
    }

    /**
     * Replies through a message rather than a return value, so Unity gets the answer in its
     * PlayerSignInStatus handler.
     */
    public void IsUserSignedIn(){
        UnityPlayer.UnitySendMessage("GameData", "PlayerSignInStatus", mClient != null && mClient.isConnected() ? "connected" : "disconnect");
    }

    /**
     * Unity hears "disconnect" only when a connected client was closed. mClient is kept, so the
     * next Show call sees it is not connected and starts a new connection.
     */
    public void LogoutGameServices() {
        Log.e("GooglePlayGameServicesBridge", "LogoutGameServices");
        if (mClient != null) {
            if (mClient.isConnected()) {
                mClient.disconnect();
                UnityPlayer.UnitySendMessage("GameData", "PlayerSignInStatus", "disconnect");
            }
        }
    }

    /**
     * When connected, opens the screen that lists every leaderboard. The screen is launched with
     * request code 123456.
     */
    public void ShowLeaderboard(String strLeaderboardID){
        if (mClient != null && mClient.isConnected()) {
            UnityPlayer.currentActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mClient), 123456);
        }
        else{
            // Connect first, then set the flag. ConnectToGameServices clears it, and onConnected
            // only runs after connect() has finished asynchronously.
            ConnectToGameServices();
            mv_iOpenOnLogin=1;
        }
    }

    public void ShowAchievements(){
        if (mClient != null && mClient.isConnected()) {
            UnityPlayer.currentActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mClient), 123456);
        }
        else{
            ConnectToGameServices();
            mv_iOpenOnLogin=2;
        }
    }

    /**
     * Sends the score without a result callback, so Unity gets no confirmation of success or
     * failure.
     */
    public void ReportScore(String strLeaderboardID, int iScore){
        if (mClient != null) {
            if (mClient.isConnected()) {
                Games.Leaderboards.submitScore(mClient, strLeaderboardID, iScore);
            }
        }
    }

    /**
     * The value is passed to increment as a number of steps to add to the achievement's progress.
     */
    public void IncrementAchievementProgress(String strAchievementID, int iPercentage){
        if (mClient != null) {
            if (mClient.isConnected()) {
                Games.Achievements.increment(mClient, strAchievementID, iPercentage);
            }
        }
    }

    /**
     * Unlock is sent without a callback, and nothing happens when there is no connected client.
     */
    public void UnlockAchievement(String strAchievementID){
        if (mClient != null) {
            if (mClient.isConnected()) {
                Games.Achievements.unlock(mClient, strAchievementID);
            }
        }
    }

    /**
     * Writes each loaded achievement's ID, description and state to the log, and sends nothing to
     * Unity.
     */
    private final ResultCallback<Achievements.LoadAchievementsResult> loadAchievementCallback = new ResultCallback<Achievements.LoadAchievementsResult>() {
        @Override
        public void onResult(final Achievements.LoadAchievementsResult metadataBufferResult) {
            Log.e("AAAA", "loadAchievementCallback onResult");
                    Log.e("AAAA", "got root folder");
                    AchievementBuffer buffer = metadataBufferResult.getAchievements();
                    Log.e("AAAA", "Buffer count  " + buffer.getCount());
                    for (int i=0; i < buffer.getCount(); i++) {
                        Achievement achivement = buffer.get(i);
                        Log.e("AAAA", "Achievement List details:  "+achivement.getAchievementId()+" "+achivement.getDescription()+" "+achivement.getState());
                    }
                    // The buffer holds native data, so it has to be released once the loop has
                    // read every entry.
                    buffer.release();
        }
    };

    /**
     * The true argument forces a fresh load from the server rather than cached data. The result
     * arrives in loadAchievementCallback.
     */
    public void LoadAchievement(){
        Log.e("AAAA", "LoadAchievement");
        if (mClient != null) {
            if (mClient.isConnected()) {
                PendingResult<Achievements.LoadAchievementsResult> res = Games.Achievements.load(mClient,true);
                res.setResultCallback(loadAchievementCallback);
            }
        }
    }

    /**
     * Sends "1 <id> <score>" to Unity, where the score is the formatted display string, not the
     * raw value. When the player has no score there, nothing is sent. The two callbacks differ only
     * in the fixed ID placed in the message.
     */
    private final ResultCallback<Leaderboards.LoadPlayerScoreResult> loadScoreCallback = new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
        @Override
        public void onResult(final Leaderboards.LoadPlayerScoreResult metadataBufferResult) {
            Log.e("AAAA", "LoadPlayerScoreResult");
            LeaderboardScore result = metadataBufferResult.getScore();
            if (result == null) {
                return;
            }
            Log.e("AAAA", "loadScoreCallback onResult " + result.getDisplayScore());
            //Leaderboard
            UnityPlayer.UnitySendMessage("GameData", "LeaderboardScoreReport", "1 "+"CgkImqH5v7wSEAIQAA"+" " + result.getDisplayScore());
        }
    };
    private final ResultCallback<Leaderboards.LoadPlayerScoreResult> loadScore2Callback = new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
        @Override
        public void onResult(final Leaderboards.LoadPlayerScoreResult metadataBufferResult) {
            Log.e("AAAA", "LoadPlayerScoreResult");
            LeaderboardScore result = metadataBufferResult.getScore();
            if (result == null) {
                return;
            }
            Log.e("AAAA", "loadScoreCallback onResult "+result.getDisplayScore());
            //Leaderboard
            UnityPlayer.UnitySendMessage("GameData", "LeaderboardScoreReport", "1 "+"CgkImqH5v7wSEAIQFA"+" "+result.getDisplayScore());
        }
    };

    /**
     * Loads the player's all-time score in the social collection. An iID of 0 picks
     * loadScoreCallback, and any other value picks loadScore2Callback, which decides the fixed ID
     * sent to Unity.
     */
    public void GetLeaderboardScore(String leaderboardID, int iID) {
        PendingResult<Leaderboards.LoadPlayerScoreResult> res = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mClient,leaderboardID, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_SOCIAL);
        if (iID==0){
            res.setResultCallback(loadScoreCallback);
        }
        else{
            res.setResultCallback(loadScore2Callback);
        }
    }

    /*******************Begin Manage Gaming Services Events********************************/
    public void onConnectionFailed(ConnectionResult result)
    {
        // Logs the failure details, tries to start the resolution flow, and then tells Unity the
        // connection failed.
        Log.e("DevServices", "onConnectionFailed");
        int errorCode = result.getErrorCode();
        String errorString = "   - code: " + GooglePlayGameServicesBridge.errorCodeToString(errorCode);
        Log.e("DevServices", "Connection failure:");
        Log.e("DevServices", errorString);
        Log.e("DevServices", "   - resolvable: " + result.hasResolution());
        Log.e("DevServices", "   - details: " + result.toString());
        try {
            Log.e("DevServices", "Trying resolution:");
            // The error code is also used as the activity request code, so the result of the
            // resolution comes back under that number.
            result.startResolutionForResult(UnityPlayer.currentActivity, errorCode);
        }
        catch (IntentSender.SendIntentException e) {
            Log.e("DevServices", "ERROR");
            e.printStackTrace();
        }
        // Sent whether the resolution flow started or threw, so Unity sees "connectfailed" even
        // while a sign-in dialog may be showing.
        UnityPlayer.UnitySendMessage("GameData", "PlayerSignInStatus", "connectfailed");
        Log.e("DevServices", "Finished resolution");
    }

    /**
     * Turns a ConnectionResult code into a readable name for logging, with the number appended.
     * For example, an unlisted code 99 gives "Unknown error code 99".
     */
    static String errorCodeToString(int error)
    {
        String errorString = "UNKNOWN";
        switch (error){
            case ConnectionResult.SUCCESS: errorString = "SUCCESS(" + error + ")"; break;
            case ConnectionResult.SERVICE_MISSING: errorString = "SERVICE_MISSING(" + error + ")"; break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: errorString = "SERVICE_VERSION_UPDATE_REQUIRED(" + error + ")"; break;
            case ConnectionResult.SERVICE_DISABLED: errorString = "SERVICE_DISABLED(" + error + ")"; break;
            case ConnectionResult.SIGN_IN_REQUIRED: errorString = "SIGN_IN_REQUIRED(" + error + ")"; break;
            case ConnectionResult.INVALID_ACCOUNT: errorString = "INVALID_ACCOUNT(" + error + ")"; break;
            case ConnectionResult.RESOLUTION_REQUIRED: errorString = "RESOLUTION_REQUIRED(" + error + ")"; break;
            case ConnectionResult.NETWORK_ERROR: errorString = "NETWORK_ERROR(" + error + ")"; break;
            case ConnectionResult.INTERNAL_ERROR: errorString = "INTERNAL_ERROR(" + error + ")"; break;
            case ConnectionResult.SERVICE_INVALID: errorString = "SERVICE_INVALID(" + error + ")"; break;
            case ConnectionResult.DEVELOPER_ERROR: errorString = "DEVELOPER_ERROR(" + error + ")"; break;
            case ConnectionResult.LICENSE_CHECK_FAILED: errorString = "LICENSE_CHECK_FAILED(" + error + ")"; break;
            default: errorString = "Unknown error code " + error; break;
        }
        return errorString;
    }

    /**
     * Reports "connected" first, then opens any screen requested before login, and clears the flag
     * so that a later onConnected does not open it again.
     */
    public void onConnected(Bundle connectionHint)
    {
        Log.e("DevServices", "onConnected Successfully");
        UnityPlayer.UnitySendMessage("GameData", "PlayerSignInStatus", "connected");

        if (mv_iOpenOnLogin==1){
            ShowLeaderboard("");
        }
        if (mv_iOpenOnLogin==2){
            ShowAchievements();
        }
        mv_iOpenOnLogin=0;

        Log.e("DevServices", "onConnected mGameLeaderboard "+mGameLeaderboard);
        Log.e("DevServices", "onConnected mGameLeaderboard SUCCESS");
    }

    public void onConnectionSuspended(int cause)
    {
        // Tells Unity the connection was interrupted. mClient is left as it is.
        UnityPlayer.UnitySendMessage("GameData", "PlayerSignInStatus", "connectsuspended");
    }
    /*******************End Manage Gaming Services Events********************************/

    public void SetImmersiveMode() {
        // Changing system UI visibility touches views, so it has to run on the activity's UI
        // thread.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            // IMMERSIVE_STICKY is a KitKat (API 19) flag, and this annotation lets lint accept it.
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void run() {
                Log.e("SetImmersiveMode", "111111111 " + android.os.Build.VERSION.SDK_INT);
                // The LAYOUT flags lay out content as if the bars were hidden, so the game view
                // does not resize when they go. IMMERSIVE_STICKY keeps the bars hidden after a
                // touch; a swipe from the edge shows them for a moment.
                int flags =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // keep them hidden after a touch
                        | View.SYSTEM_UI_FLAG_FULLSCREEN; // hide status bar

                Log.e("SetImmersiveMode", "222222222222 flags");
                UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(flags);
                Log.e("SetImmersiveMode", "333333333333 flags");
            }
        });
    }
}
