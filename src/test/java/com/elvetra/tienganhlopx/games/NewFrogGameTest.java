/*
 * Robolectric test of the new frog game in conversation mode, started from the menu with
 * IS_GAME_CONVERSATION set. It taps the current answer's letters in order, each on the first tile
 * that is visible, not running and shows that letter. It checks that the finished word scores 1 on
 * the TimerScene and that "dog" follows. After the 85-second run it checks the saved best.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import android.content.Intent;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity;

import frog.scene.TimerScene;
import frog.scene.WordPrompt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import settings.NotificationSettings;

@RunWith(RobolectricTestRunner.class)
public class NewFrogGameTest {
    @Test
    public void conversationFrogScoresAWordSpeltInOrder() throws Exception {
        Intent menu = lessonIntent(GameHomeActivity.class).putExtra("IS_GAME_CONVERSATION", true);
        NewFrogActivity game = startFromMenu(menu, R.id.newfrog2Layout, NewFrogActivity.class);
        run(4.5f);
        ArrayList<WordPrompt> tiles = field(game, "letterTiles");
        ArrayList<String> letters = field(game, "answerLetters");
        assertEquals("cat", String.join("", letters)); // the words come in the lesson's order
        for (String letter : new ArrayList<>(letters)) {
            for (int i = 0; i < letters.size(); i++) {
                if (tiles.get(i).visible && !tiles.get(i).running && tiles.get(i).getLabelText().equalsIgnoreCase(letter)) {
                    tap(game, tiles.get(i).getFrog());
                    break;
                }
            }
        }
        TimerScene hud = field(game, "hud");
        assertEquals(1, hud.score);
        run(0.1f);
        // answerLetters is read again here, after the short run, to see the next word's letters.
        assertEquals("dog", String.join("", (ArrayList<String>) field(game, "answerLetters")));

        run(85);
        assertEquals(1, NotificationSettings.getBestScore(game));
        tap(game, 355, 60); // main menu
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }
}
