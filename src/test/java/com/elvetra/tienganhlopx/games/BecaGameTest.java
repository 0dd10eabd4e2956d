package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import app.game.scene.AnswerScene;
import app.game.scene.GameHud;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.beca.GameBecaActivity;

import entity.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.NotificationSettings;
import text.TextLabel;

@RunWith(RobolectricTestRunner.class)
public class BecaGameTest {
    /** The answer showing the word of the title (its meaning, or after a wrong answer the word itself), or the other one. */
    static AnswerScene answer(GameBecaActivity game, boolean right) throws Exception {
        String meaning = ((TextLabel) field(game.choicePanel, "titleLabel")).getText().toString();
        String word = null;
        for (String[] w : WORDS) if (w[1].equals(meaning) || w[0].equals(meaning)) word = w[0];
        if (word == null) throw new AssertionError("title " + meaning); // else any answer would pass for the wrong one
        for (Entity area : game.getEngine().getScene().getTouchAreas()) {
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
}
