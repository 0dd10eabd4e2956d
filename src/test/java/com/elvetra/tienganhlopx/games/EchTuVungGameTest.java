/*
 * Robolectric tests of the frog word game, which scores the parts of a word only when they are
 * tapped in order. The first test starts the game from the menu. It taps a tile that is neither
 * the first nor the second part, then the first part, and checks the score and that the
 * electrocution and correct sounds each played once. It then checks the best saved after the
 * 45-second timer. The second test starts the game directly with FOR_TEST and checks that the
 * finished game returns its score as the activity result.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lesson.QuestionPanel;
import lesson.ScoreTimerHud;
import settings.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class EchTuVungGameTest {
    @Test
    public void frogWordsScoresLettersInOrderAndSavesTheBest() throws Exception {
        GameEchTuVungActivity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.echTuVungLayout, GameEchTuVungActivity.class);
        run(4.5f); // ready, 1-2-3-go
        ArrayList<QuestionPanel> tiles = field(game, "wordTiles");
        ArrayList<String> parts = field(game, "wordList");
        QuestionPanel first = null, other = null;
        for (int i = 0; i < parts.size(); i++) {
            if (tiles.get(i).getText().equalsIgnoreCase(parts.get(0))) first = tiles.get(i);
            else if (!tiles.get(i).getText().equalsIgnoreCase(parts.get(1))) other = tiles.get(i);
        }
        tap(game, other.getPressButton()); // out of order: -1, but never below 0
        assertEquals(0, ScoreTimerHud.getScore());
        tap(game, first.getPressButton());
        assertEquals(1, ScoreTimerHud.getScore());
        // The out-of-order tap plays the electrocution sound and the in-order tap plays the
        // correct one.
        assertEquals(1, game.getEngine().getSoundManager().playCount("sfx/echtuvung/Electrocution.mp3"));
        assertEquals(1, game.getEngine().getSoundManager().playCount("sfx/echtuvung/Correct1.mp3"));

        run(45); // the time runs out: the best score is kept and the end buttons show
        assertEquals(1, NotificationSettings.getEchTuVungScore(game));
        tap(game, 355, 60); // finished
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void inTestModeTheScoreGoesBackAsTheResult() throws Exception {
        Intent intent = lessonIntent(GameEchTuVungActivity.class).putExtra("FOR_TEST", true); // as the game center starts it
        GameEchTuVungActivity game = Robolectric.buildActivity(GameEchTuVungActivity.class, intent).setup().get();
        run(4.5f);
        ArrayList<QuestionPanel> tiles = field(game, "wordTiles");
        ArrayList<String> parts = field(game, "wordList");
        for (int i = 0; i < parts.size(); i++) {
            if (tiles.get(i).getText().equalsIgnoreCase(parts.get(0))) {
                tap(game, tiles.get(i).getPressButton());
                break;
            }
        }
        run(45);
        tap(game, 238, 60); // next, the only end button in test mode
        waitForFinish(game);
        ShadowActivity shadow = org.robolectric.Shadows.shadowOf(game);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result extra carries the one part scored; the 0 passed here is only the default for
        // an absent extra.
        assertEquals(1, shadow.getResultIntent().getIntExtra("result", 0));
    }
}
