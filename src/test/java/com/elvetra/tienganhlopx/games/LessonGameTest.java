/*
 * Test of the games as they are opened from a lesson row, built on LessonHost's seeding and topic
 * screen. The row's game button starts MexuGameHomeActivity, which here shows the conversation
 * row, and its newfrog2 row starts NewFrogActivity on the lesson's sentences. The game stores the
 * five sentences in LibDbHelper's database on its own thread, so the test waits for them before
 * playing. It then spells the first sentence, lets the game time run out and exits. Finally it
 * reads the database for the sentence's correct count and the lesson's game percentage.
 */
package com.elvetra.tienganhlopx.games;

import static com.elvetra.tienganhlopx.games.GamePlay.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.ads.LibDbHelper;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.mexu.LessonHost;
import com.elvetra.mexu.MexuGameHomeActivity;
import com.elvetra.mexu.TopicActivityV2;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity;

import frog.scene.WordPrompt;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** The games as a lesson row opens them, on the lesson's sentences, with the progress the game keeps in its own database. */
public class LessonGameTest extends LessonHost {
    @Test
    public void theLessonsGameButtonOpensTheGames_aSentenceSpeltIsSavedOnExit() throws Exception {
        LessonEntry lesson = seed(0, 0, 20); // 20 % speaking opens the games
        TopicActivityV2 topic = openTopic();
        row(topic, 0).findViewById(R.id.gameButton).performClick();
        Intent[] menuIntent = new Intent[1];
        // The started intent is polled because the menu may start after the click returns; the
        // one-element array lets the lambda hand the intent back.
        waitUntil(() -> (menuIntent[0] = shadowOf(topic).getNextStartedActivity()) != null, "game menu");
        MexuGameHomeActivity menu = Robolectric.buildActivity(MexuGameHomeActivity.class, menuIntent[0]).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.conversationlayout).getVisibility());
        menu.findViewById(R.id.newfrog2Layout).performClick();
        NewFrogActivity game = Robolectric.buildActivity(NewFrogActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        LibDbHelper db = new LibDbHelper(context);
        // the game's start stores the lesson's sentences on a thread of its own
        waitUntil(() -> db.getAllWords(lesson.getId(), lesson.getCate_id()).size() == 5, "the sentences stored");
        run(4.5f);
        ArrayList<WordPrompt> tiles = field(game, "letterTiles");
        ArrayList<String> parts = field(game, "answerLetters");
        // The sentence "Saying hello" arrives as parts without its space, so joined they read
        // "Sayinghello".
        assertEquals("Sayinghello", String.join("", parts));
        for (String part : new ArrayList<>(parts)) {
            for (int i = 0; i < parts.size(); i++) {
                if (tiles.get(i).visible && !tiles.get(i).running && tiles.get(i).getLabelText().equalsIgnoreCase(part)) {
                    tap(game, tiles.get(i).getFrog());
                    break;
                }
            }
        }
        run(117); // 5 sentences: 110 s
        tap(game, 355, 60); // main menu
        waitForFinish(game);

        int correct = -1;
        for (Object word : db.getAllWords(lesson.getId(), lesson.getCate_id())) {
            if (((EntryProWord) word).getName().equals("Saying hello")) correct = ((EntryProWord) word).getNum_correct();
        }
        assertEquals(1, correct);
        // 1 right answer of the 5 per word its 5 sentences need
        int percentGame = -1;
        for (Object saved : db.getAllLessons(lesson.getCate_id())) {
            if (((EntryProLesson) saved).getId() == lesson.getId()) percentGame = ((EntryProLesson) saved).getPercent_game();
        }
        // 5 sentences needing 5 right answers each make 25, and 1 of 25 is 100 / 25 = 4 percent.
        assertEquals(4, percentGame);
        db.closeDatabase();
    }
}
