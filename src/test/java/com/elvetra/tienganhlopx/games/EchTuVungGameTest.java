package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.echtuvung.GameEchTuVungActivity;

import org.junit.Test;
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

        run(45); // the time runs out: the best score is kept and the end buttons show
        assertEquals(1, NotificationSettings.getEchTuVungScore(game));
        tap(game, 355, 60); // finished
        sleep(1500);
        assertTrue(game.isFinishing());
    }
}
