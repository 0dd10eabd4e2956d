/*
 * Drives the game detail screen against the server. The tests cover joining and playing, handing
 * the score back through onActivityResult, and reading the leaderboard it lands on. Each test
 * resets server state; signed-in users come from GameCenterTestSupport.signIn, whose access token
 * goes with the calls. The screen's state is read through its gameInfo, and every step waits on
 * the main looper because replies arrive from other threads.
 */
package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.gamecenter.ui.JsonHttpClient;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    @Before
    public void setUp() {
        GameCenterTestSupport.freshServer();
    }

    /**
     * Builds the screen for a game id and takes it through setup. Loading starts there, so callers
     * wait for the fields they check.
     */
    private static GameDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class).putExtra("id", id);
        return Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
    }

    private static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Joins, plays once (the game gets the server's words), and the signed score lands on the leaderboard. */
    @Test
    public void joinsPlaysAndSubmitsTheScore() throws Exception {
        UserData user = GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "31", "Nam Bui", "nam@example.com");
        GameDetailActivity activity = open("2");
        // The wait needs both the title and a positive time remaining, so the game is known to be
        // running before Join is pressed.
        await(() -> "Animal frog race".equals(activity.titleView.getText().toString()) && activity.gameInfo.timeRemain > 0);
        assertEquals("Join", activity.joinButton.getText().toString());

        activity.joinButton.performClick();
        await(() -> activity.gameInfo.isJoined);
        assertEquals("Play", activity.joinButton.getText().toString());

        activity.joinButton.performClick();
        // Play first asks for confirmation; the game starts only once the dialog is confirmed.
        confirm((SweetAlertDialog) ShadowDialog.getLatestDialog());
        Intent[] game = new Intent[1];
        // The assignment inside the condition keeps the intent, because getNextStartedActivity
        // removes it from the queue.
        await(() -> (game[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(GameEchTuVungActivity.class.getName(), game[0].getComponent().getClassName());
        assertTrue(game[0].getBooleanExtra("FOR_TEST", false));
        assertNotNull(game[0].getSerializableExtra("entry"));
        // The game receives the server's eight words in the "entries" extra.
        assertEquals(8, ((ArrayList<?>) game[0].getSerializableExtra("entries")).size());
        assertEquals(View.GONE, activity.joinButton.getVisibility());

        // Returning RESULT_OK with a score of 77 hands the game's result back, and the screen then
        // submits it.
        shadowOf(activity).receiveResult(game[0], Activity.RESULT_OK, new Intent().putExtra("result", 77));
        Intent[] board = new Intent[1];
        await(() -> (board[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LeaderBoardActivity.class.getName(), board[0].getComponent().getClassName());
        // The leaderboard is read straight from the server, bypassing the screen, to confirm the
        // submitted score ranks first for this user.
        JSONObject top = ((JSONObject) new JsonHttpClient().get("https://api.example/v1/game/leader-board?game_id=2&page=1&user_id=31"))
                .getJSONObject("data");
        assertEquals(1, top.getJSONObject("_meta").getInt("rank"));
        assertEquals(77, top.getJSONArray("items").getJSONObject(0).getInt("score"));
        assertEquals(user.userId, top.getJSONArray("items").getJSONObject(0).getJSONObject("user").getString("id"));
    }

    /** A score signed with another key than the one the play issued is refused, and the user is told. */
    @Test
    public void aScoreWithAForgedSignatureIsRefused() {
        UserData user = GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "32", "Mai Ho", "mai@example.com");
        // Joining and playing through the HTTP client puts the server in the played state with a
        // key issued for this play, without using the screen.
        for (String call : new String[]{"join", "play"}) {
            new JsonHttpClient().post("http://games.example/v1/game/" + call + "?access_token=" + user.accessToken,
                    Arrays.<NameValuePair>asList(new BasicNameValuePair("user_id", "32"), new BasicNameValuePair("game_id", "1")), null);
        }
        GameDetailActivity activity = open("1");
        await(() -> activity.gameInfo.isPlayed);
        // Overwriting the key after loading means the score is signed with a key the server did
        // not issue.
        activity.gameInfo.secretKey = "0123456789abcdef0123456789abcdef";
        // Called directly, the way the game's return would reach it.
        activity.onActivityResult(4000, Activity.RESULT_OK, new Intent().putExtra("result", 999));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.gc_score_refused),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Logged out, the detail comes without the user's part: not joined, no coins shown. A played game hides play. */
    @Test
    public void readsTheUsersPartOfTheDetailOnlyWhenItIsThere() {
        // No one is signed in here, so the detail comes without the user's part.
        GameDetailActivity loggedOut = open("1");
        await(() -> "Fruit fishing cup".equals(loggedOut.titleView.getText().toString()));
        assertEquals(false, loggedOut.gameInfo.isJoined);
        assertEquals(View.GONE, loggedOut.earnCoinView.getVisibility());
        assertEquals("Join", loggedOut.joinButton.getText().toString());

        // On the server's data, this user has already played game 1, which the wait on isPlayed
        // below relies on.
        GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "22", "Minh Tran", "minh@example.com");
        GameDetailActivity played = open("1");
        await(() -> played.gameInfo.isPlayed);
        assertEquals("Earn 10 coins", played.earnCoinView.getText().toString());
        assertEquals(View.GONE, played.joinButton.getVisibility());
        assertEquals("Played", played.priceView.getText().toString());
    }

    /** An unknown game is an invalid game: the message, then back. */
    @Test
    public void anUnknownGameGoesBack() {
        // The server knows no game with this id.
        GameDetailActivity activity = open("99");
        await(() -> activity.findViewById(R.id.viewInvalid).getVisibility() == View.VISIBLE);
        // Dismissing the message lets the screen close, so the wait for finishing follows it.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        await(activity::isFinishing);
    }
}
