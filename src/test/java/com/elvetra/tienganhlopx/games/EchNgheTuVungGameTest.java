/*
 * Robolectric test of the frog listening game. After the intro it reads the game's letterTiles and
 * answerWords by reflection. For each answer part in turn, it taps the first tile that still takes
 * touches (canRetry) and whose text matches the part, ignoring case. Every part scores one, and
 * after the 45-second run the saved record equals the part count.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.echnghetuvung.GameEchNgheTuVungActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import lesson.QuestionPanel;
import lesson.ScoreTimerHud;
import settings.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class EchNgheTuVungGameTest {
    @Test
    public void frogListeningScoresTheHeardWordsLettersAndKeepsTheRecord() throws Exception {
        GameEchNgheTuVungActivity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.echNgheTuVungLayout, GameEchNgheTuVungActivity.class);
        run(4.5f);
        ArrayList<QuestionPanel> tiles = field(game, "letterTiles");
        ArrayList<String> parts = field(game, "answerWords");
        for (String part : parts) {
            // The tile index is bounded by the part count, so the loop looks at one tile per part.
            for (int i = 0; i < parts.size(); i++) {
                if (tiles.get(i).canRetry && tiles.get(i).getText().equalsIgnoreCase(part)) {
                    tap(game, tiles.get(i).getPressButton());
                    break;
                }
            }
        }
        assertEquals(parts.size(), ScoreTimerHud.getScore());

        run(45);
        assertEquals(parts.size(), NotificationSettings.getEchNgheScore(game));
        tap(game, 355, 60); // menu
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }
}
