/*
 * Robolectric tests of the game menu. The first test writes each game's best, some through
 * NotificationSettings and some straight into the MY_REF preferences. It then checks each row's
 * score text and that the conversation row stays hidden for a plain lesson. The second test
 * removes the entries extra and expects the menu to finish at once.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elvetra.tienganhlopx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    static String text(GameHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void menuShowsTheBestScoreEachGameSaved() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationSettings.saveResult(context, 7);
        NotificationSettings.saveResult(context, 2); // a lower Beca result keeps the best
        NotificationSettings.setBestScore(context, 5);
        // These two records go in directly under their preference keys, and the menu shows them as
        // 4 and 2, so this is the store it reads.
        context.getSharedPreferences("MY_REF", 0).edit().putInt("FROG_LISTEN_GAME_RECORD", 4).putInt("PANDA_GAME_RECORD", 2).apply();
        NotificationSettings.saveHighScore(context, 3);

        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, lessonIntent(GameHomeActivity.class)).setup().get();
        run(0.1f);
        assertEquals("7", text(home, R.id.beca1ScoreText));
        assertEquals("5", text(home, R.id.echTuVungScoreText));
        assertEquals("4", text(home, R.id.echNgheTuVungScoreText));
        assertEquals("3", text(home, R.id.echTuVung3ListeningScoreText));
        assertEquals("2", text(home, R.id.thunghang_score_text));
        // Without IS_GAME_CONVERSATION in the intent, the conversation row is GONE.
        assertEquals(View.GONE, home.findViewById(R.id.conversationlayout).getVisibility());
    }

    @Test
    public void menuWithoutWordsCloses() {
        android.content.Intent intent = lessonIntent(GameHomeActivity.class);
        intent.removeExtra("entries");
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, intent).setup().get();
        assertTrue(home.isFinishing());
    }
}
