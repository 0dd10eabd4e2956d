/*
 * Checks the leaderboard screen for game 1 with a signed-in user. The top three sit in dedicated
 * rows, the remaining ranked players fill the list, and a caption shows the user's own rank. The
 * screen gets "game_id" and "isJoin" extras and shows its header once the server reply is applied.
 */
package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gamecenter.ui.LeaderBoardEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardActivityTest {
    @Before
    public void setUp() {
        GameCenterTestSupport.freshServer();
    }

    /**
     * Joins a podium row's rank, name and score from children 0, 2 and 3; the child at 1 is not
     * read.
     */
    private static String row(LinearLayout row) {
        return ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(2)).getText()
                + " " + ((TextView) row.getChildAt(3)).getText();
    }

    @Test
    public void showsTheTopThreeAboveTheOtherPlayersAndTheUsersRank() {
        GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "23", "Hoa Le", "hoa@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderBoardActivity.class)
                .putExtra("game_id", "1").putExtra("isJoin", true);
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class, intent).setup().get();
        await(() -> activity.headerView.getVisibility() == View.VISIBLE);

        assertEquals("1 Lan Pham 180", row(activity.firstPlaceRow));
        assertEquals("2 Minh Tran 150", row(activity.secondPlaceRow));
        assertEquals("3 Hoa Le 120", row(activity.thirdPlaceRow));
        // one data row after the header: fourth place (the player who joined without playing has no rank)
        int rows = activity.listView.getAdapter().getCount() - activity.listView.getHeaderViewsCount()
                - activity.listView.getFooterViewsCount();
        assertEquals(1, rows);
        // The first data item sits directly after the header views.
        assertEquals("Quang Vu", ((LeaderBoardEntry) activity.listView.getItemAtPosition(activity.listView.getHeaderViewsCount())).name);
        assertEquals("Your rank: 3", activity.countText.getText().toString());

        activity.backButton.performClick();
        assertEquals(true, activity.isFinishing());
    }
}
