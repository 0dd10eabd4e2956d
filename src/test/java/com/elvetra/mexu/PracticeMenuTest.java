package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.TextView;

import com.elvetra.libs.ReviewActivityApp;
import com.elvetra.libs.practice.GamePracticeActivity;
import com.elvetra.libs.practice.ListeningPracticeActivity;
import host.HostStorage;
import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;

/** From the start: the main menu opens the picture quiz and the listening practice on the first level's words, the flash cards on the first lesson's. */
@RunWith(RobolectricTestRunner.class)
public class PracticeMenuTest {

    static Intent choose(Activity main, int title) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        MenuItem item = menu.findMenuItem(main.getString(title));
        main.onOptionsItemSelected(item);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theMenuOpensThePracticeGamesAndTheFlashCards() {
        HostStorage.clear();
        Activity main = StartApp.startFromSplash("en");

        Intent quiz = choose(main, R.string.menu_practice);
        assertEquals(5, ((ArrayList<?>) quiz.getSerializableExtra("entries")).size());
        GamePracticeActivity game = Robolectric.buildActivity(GamePracticeActivity.class, quiz).setup().get();
        game.findViewById(R.id.btn_start).performClick();
        assertEquals("0/5", ((TextView) game.findViewById(R.id.progress)).getText().toString());

        Intent listening = choose(main, R.string.learning_letter_header);
        ListeningPracticeActivity practice = Robolectric.buildActivity(ListeningPracticeActivity.class, listening).setup().get();
        assertEquals("Listening practice", ((TextView) practice.findViewById(R.id.title_text)).getText().toString());

        Intent cards = choose(main, R.string.flash_card);
        ReviewActivityApp review = Robolectric.buildActivity(ReviewActivityApp.class, cards).setup().get();
        assertTrue(StartApp.visibleTexts(review).contains("hello"));
        assertTrue(StartApp.visibleTexts(review).contains("1 / 2"));
    }
}
