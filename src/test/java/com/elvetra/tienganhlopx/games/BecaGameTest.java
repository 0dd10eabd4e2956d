/*
 * Robolectric tests of the Beca game in both modes, each started from the game menu on the lesson
 * words in GamePlay.WORDS. Each test waits out the 4.5-second intro and then picks answers through
 * answer(), which reads the choice panel's title and looks up the matching word in WORDS. Three
 * wrong answers then use up the lives, with a tap on the continue point between them, and the game
 * is left through the exit tap. The first test checks the score in GameHud and the saved best. The
 * second reopens the menu to check where each mode's best is shown.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import app.game.scene.AnswerScene;
import app.game.scene.GameHud;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.beca.GameBecaActivity;

import android.widget.TextView;

import entity.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import settings.NotificationSettings;
import text.TextLabel;

@RunWith(RobolectricTestRunner.class)
public class BecaGameTest {
    /** The answer matching the title (Beca: the word of its meaning, or after a wrong answer of the word itself; Beca 2: the word's meaning), or the other one. */
    static AnswerScene answer(GameBecaActivity game, boolean right) throws Exception {
        String meaning = ((TextLabel) field(game.choicePanel, "titleLabel")).getText().toString();
        String word = null;
        // Matching the title against both columns lets one loop handle a meaning title and a word
        // title. For example, the title "cat" in Beca 2 matches w[0] and gives "con meo", and the
        // title "con meo" in Beca gives "cat".
        for (String[] w : WORDS) if (w[1].equals(meaning) || w[0].equals(meaning)) word = w[game.isBeca2() ? 1 : 0];
        if (word == null) throw new AssertionError("title " + meaning); // else any answer would pass for the wrong one
        for (Entity area : game.getEngine().getScene().getTouchAreas()) {
            // Comparing equals(word) with right picks the matching sprite when right is true and
            // any other answer when it is false. The first touch area that fits is returned.
            if (area instanceof AnswerScene && ((AnswerScene) area).getWordSprite().getText().toString().equals(word) == right) {
                return (AnswerScene) area;
            }
        }
        throw new AssertionError(meaning);
    }

    @Test
    public void becaScoresTheRightWordAndEndsWhenTheLivesAreGone() throws Exception {
        GameBecaActivity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.beca1Layout, GameBecaActivity.class);
        run(4.5f);
        tap(game, answer(game, true));
        assertEquals(1, GameHud.getScore());
        for (int lives = 3; lives > 0; lives--) {
            tap(game, answer(game, false));
            run(0.3f);
            if (lives > 1) tap(game, 240, 56); // continue
        }
        assertEquals(1, GameHud.getScore());
        assertEquals(1, NotificationSettings.getBecaScore(game));
        tap(game, 355, 60); // exit
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }

    @Test
    public void beca2AsksForTheWordsMeaningAndTheMenuShowsItsBest() throws Exception {
        GameBecaActivity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.beca2Layout, GameBecaActivity.class);
        run(4.5f);
        tap(game, answer(game, true));
        tap(game, answer(game, true));
        assertEquals(2, GameHud.getScore());
        for (int lives = 3; lives > 0; lives--) {
            tap(game, answer(game, false));
            run(0.3f);
            if (lives > 1) tap(game, 240, 56); // continue
        }
        tap(game, 355, 60); // exit
        waitForFinish(game);
        GameHomeActivity menu = Robolectric.buildActivity(GameHomeActivity.class, lessonIntent(GameHomeActivity.class)).setup().get();
        // The Beca 2 best shows in fishScoreText while the Beca 1 row stays at 0, so the two modes
        // keep separate records.
        assertEquals("2", ((TextView) menu.findViewById(R.id.fishScoreText)).getText().toString());
        assertEquals("0", ((TextView) menu.findViewById(R.id.beca1ScoreText)).getText().toString());
    }
}
