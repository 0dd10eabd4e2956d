/*
 * Robolectric test of the falling-box game. After a 6-second start it finds a box among the touch
 * areas by its 96-pixel width and taps it for one point on the ScoreCounter. It then lets 25
 * seconds of untouched boxes use up the lives and checks that the saved best is 1.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity;

import entity.Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import settings.NotificationSettings;
import words.ScoreCounter;

@RunWith(RobolectricTestRunner.class)
public class ThungHangGameTest {
    @Test
    public void fallingBoxesScoreWhenCaughtAndEndAfterThreeMisses() throws Exception {
        GameThungHangActivity game = startFromMenu(lessonIntent(GameHomeActivity.class), R.id.thunghangLayout, GameThungHangActivity.class);
        run(6);
        Entity box = null;
        for (Entity area : game.getEngine().getScene().getTouchAreas()) {
            // If several 96-wide areas are present, the last one found is tapped.
            if (area.getWidth() == 96) box = area;
        }
        tap(game, box);
        ScoreCounter counter = field(game, "scoreCounter");
        assertEquals(1, counter.score);

        run(25); // the next boxes land untouched: three lives lost
        assertEquals(0, (int) (Integer) field(game, "lives"));
        assertEquals(1, NotificationSettings.getThungHangScore(game));
        tap(game, 355, 60); // exit
        waitForFinish(game);
        assertTrue(game.isFinishing());
    }
}
