/*
 * Drives GooglePlayGameServicesBridge through sign-in, scores, achievements, screens and failures.
 * It reads the bridge's messages to the game from the Unity log tag, and the screens it opens from
 * the activity's started-for-result list. The connection answers on the main looper, so connect
 * and several tests idle before checking.
 */
package com.valsaro.unitygoogleplaygameservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.valsaro.GameTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class GooglePlayGameServicesBridgeTest extends GameTest {

    private final GooglePlayGameServicesBridge bridge = new GooglePlayGameServicesBridge();

    private void connect() {
        bridge.ConnectToGameServices();
        idle();
    }

    /** The action of the next screen opened for a result, or null. */
    private String openedScreen() {
        // Each call removes the entry it returns, so every opened screen is seen once; only the
        // action is compared.
        IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        return opened == null ? null : opened.intent.getAction();
    }

    @Test
    public void signInStatusReachesUnity() {
        bridge.IsUserSignedIn();
        connect();
        bridge.IsUserSignedIn();
        bridge.onConnectionSuspended(1);
        bridge.LogoutGameServices();
        bridge.LogoutGameServices();
        bridge.IsUserSignedIn();
        // Seven calls give six messages: disconnect before connecting, connected from the
        // connection and again from IsUserSignedIn, then connectsuspended. The two logouts and the
        // last IsUserSignedIn together give only two disconnect messages.
        assertEquals(List.of("disconnect", "connected", "connected", "connectsuspended", "disconnect", "disconnect")
                .stream().map(status -> "GameData PlayerSignInStatus " + status).collect(Collectors.toList()),
                logs("Unity"));
    }

    @Test
    public void reportedScoreComesBackToUnity() {
        bridge.ReportScore("board", 1500);
        connect();
        bridge.ReportScore("board", 1200);
        bridge.GetLeaderboardScore("board", 0);
        bridge.GetLeaderboardScore("board", 1);
        bridge.GetLeaderboardScore("unplayed", 0);
        bridge.GetLeaderboardScore("unplayed", 1);
        idle();
        List<String> messages = logs("Unity");
        // There are three messages: the first is not checked, and GetLeaderboardScore for unplayed
        // sends none. Both board reports carry 1200, the score reported after connecting; the 1500
        // reported before connecting appears in neither.
        assertEquals("no report for a board without a score", 3, messages.size());
        assertEquals("GameData LeaderboardScoreReport 1 CgkImqH5v7wSEAIQAA 1200", messages.get(1));
        assertEquals("GameData LeaderboardScoreReport 1 CgkImqH5v7wSEAIQFA 1200", messages.get(2));
        bridge.ShowLeaderboard("board");
        // getAllLeaderboardsIntent(null) only supplies the expected action.
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), openedScreen());
    }

    @Test
    public void achievementsAreKeptAndListed() {
        bridge.UnlockAchievement("early");
        connect();
        bridge.UnlockAchievement("first");
        bridge.IncrementAchievementProgress("steps", 5);
        bridge.LoadAchievement();
        idle();
        List<String> details = logs("AAAA").stream().filter(msg -> msg.startsWith("Achievement List details:"))
                .collect(Collectors.toList());
        // Only the AAAA log lines with the details prefix count: one each for first and steps, and
        // none for early, which was unlocked before connecting.
        assertEquals(List.of("Achievement List details:  first 0 steps 0", "Achievement List details:  steps 5 steps 1"),
                details);
        bridge.ShowAchievements();
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), openedScreen());
    }

    @Test
    public void setImmersiveModeHidesTheBars() {
        bridge.SetImmersiveMode();
        // All six flags must be set, compared as one int.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY,
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    @Test
    public void errorCodeToStringLabelsCodesZeroToEleven() {
        // Codes 0 to 11 give the name with the code in brackets; anything else, 12 or -1 here,
        // gives Unknown error code and the number.
        assertEquals("SUCCESS(0)", GooglePlayGameServicesBridge.errorCodeToString(0));
        assertEquals("SIGN_IN_REQUIRED(4)", GooglePlayGameServicesBridge.errorCodeToString(4));
        assertEquals("LICENSE_CHECK_FAILED(11)", GooglePlayGameServicesBridge.errorCodeToString(11));
        assertEquals("Unknown error code 12", GooglePlayGameServicesBridge.errorCodeToString(12));
        assertEquals("Unknown error code -1", GooglePlayGameServicesBridge.errorCodeToString(-1));
    }

    @Test
    public void aScreenAskedForBeforeSignInOpensOnceConnected() {
        bridge.ShowLeaderboard("board");
        // A screen asked for while signed out does not open at once; it opens after idle, and the
        // same holds for ShowAchievements after LogoutGameServices.
        assertNull(openedScreen());
        idle();
        assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), openedScreen());
        bridge.LogoutGameServices();
        bridge.ShowAchievements();
        assertNull(openedScreen());
        idle();
        assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), openedScreen());
    }

    @Test
    public void aFailedConnectionTellsUnityAndStartsAResolutionWhenThereIsOne() {
        bridge.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
        IntentForResult resolution = shadowOf(activity).getNextStartedActivityForResult();
        // ConnectionResult here has a resolution for SIGN_IN_REQUIRED, so the bridge starts it
        // with request code 4. Code 7 has none, so nothing starts, yet both failures send
        // connectfailed.
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, resolution.requestCode);
        bridge.onConnectionFailed(new ConnectionResult(7));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(List.of("GameData PlayerSignInStatus connectfailed", "GameData PlayerSignInStatus connectfailed"),
                logs("Unity"));
    }
}
