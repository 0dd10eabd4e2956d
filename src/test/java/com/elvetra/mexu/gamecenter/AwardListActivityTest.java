/*
 * Checks the signed-in user's prize list. Once the server reply sets the adapter, its single row
 * shows the prize's title, game and status. Tapping a data row opens the detail screen with that
 * prize's id. List positions run one ahead of adapter positions because of a header row.
 */
package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvetra.mexu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AwardListActivityTest {
    @Before
    public void setUp() {
        GameCenterTestSupport.freshServer();
    }

    @Test
    public void listsTheUsersPrizesAndOpensOne() {
        GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "1", "Demo Learner", "demo@example.com");
        AwardListActivity activity = Robolectric.buildActivity(AwardListActivity.class).setup().get();
        // The adapter is created only when the reply arrives from another thread, so the looper
        // runs until it exists.
        await(() -> activity.adapter != null);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
        assertEquals(1, activity.adapter.getCount());

        // The row is built straight from the adapter, so its texts can be read without scrolling
        // the list.
        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("Phone card 100,000", ((TextView) row.findViewById(R.id.txt_award_title)).getText().toString());
        assertEquals("Game: Colour fish challenge", ((TextView) row.findViewById(R.id.txt_award_game)).getText().toString());
        assertEquals("Claim your prize", ((TextView) row.findViewById(R.id.txt_award_status)).getText().toString());

        // position 0 is the list's spacer header: a tap on it opens nothing
        activity.listView.performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // List position 1 maps to adapter item 0, whose id must reach the detail screen in the
        // "id" extra.
        activity.listView.performItemClick(row, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AwardDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(((Award) activity.adapter.getItem(0)).id, next.getStringExtra("id"));
    }
}
