/*
 * Robolectric test of the frog picture game. It makes one wrong touch first, then taps the word's
 * parts in order. The game's matchedCount should end at the part count, while the timer HUD's
 * count, which counts completed words, ends at 1. After the 45-second run the saved record is 1,
 * the one completed word, not the number of parts.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import app.game.scene2.GameRoundPanel;
import app.game.scene2.TimerHud;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.echtuvung3.GameEchTuVung3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import settings.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class EchTuVung3GameTest {
    @Test
    public void frogPicturesCountsCompletedWordsNotWrongTouches() throws Exception {
        GameEchTuVung3Activity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.echTuVung3ListeningLayout, GameEchTuVung3Activity.class);
        run(4.5f);
        ArrayList<GameRoundPanel> tiles = field(game, "letterTiles");
        ArrayList<String> parts = field(game, "wordParts");
        TimerHud hud = field(game, "hud");
        for (int i = 0; i < parts.size(); i++) { // a wrong first touch counts nothing
            // Any tile whose text differs from the first part gives a wrong touch, and only the
            // first such tile is tapped.
            if (!tiles.get(i).getLabelText().equalsIgnoreCase(parts.get(0))) {
                tap(game, tiles.get(i).getReplayButton());
                break;
            }
        }
        run(1); // the touched tile blinks, then takes touches again
        for (String part : parts) {
            for (int i = 0; i < parts.size(); i++) {
                // The ready and !touched checks skip the tile still blinking from the wrong touch
                // and any tile already matched, so a repeated part goes to a fresh tile.
                if (tiles.get(i).ready && !tiles.get(i).touched && tiles.get(i).getLabelText().equalsIgnoreCase(part)) {
                    tap(game, tiles.get(i).getReplayButton());
                    break;
                }
            }
        }
        assertEquals(parts.size(), (int) (Integer) field(game, "matchedCount"));
        assertEquals(1, hud.count);

        run(45);
        assertEquals(1, NotificationSettings.getEchTuVung3Score(game));
        tap(game, 355, 60); // home
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }
}
