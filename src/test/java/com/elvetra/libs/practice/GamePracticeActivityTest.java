/*
 * Plays the picture quiz over four fixed words, then checks the score line, the end message and
 * the counts saved for each word. The screen shows a meaning, wordOf maps it back to its word, and
 * button picks an answer button that does or does not hold that word. idle advances the main
 * looper's virtual time so the quiz's delayed steps run. The listening test reuses launch, wordOf,
 * idle and saved.
 */
package com.elvetra.libs.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.ads.LibDbHelper;
import com.elvetra.libs.R;
import com.elvetra.libs.common.ImageButtonAnswer;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.WordEntryPractice;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The picture quiz on a lesson's words, as the main menu opens it: a right and a wrong answer, the counts, the saved progress. */
@RunWith(RobolectricTestRunner.class)
public class GamePracticeActivityTest {
    /**
     * Each pair is a word and its meaning. Meanings must be distinct, or wordOf would return the
     * first word whose meaning matches.
     */
    static final String[][] WORDS = {{"apple", "qua tao"}, {"bread", "banh mi"}, {"milk", "sua"}, {"rice", "com"}};

    static ArrayList<WordEntryPractice> words() {
        ArrayList<WordEntryPractice> list = new ArrayList<>();
        for (int i = 0; i < WORDS.length; i++) {
            // Ids run from 1 to 4, with the word second and its meaning fourth among the
            // constructor's arguments.
            list.add(new WordEntryPractice(i + 1, WORDS[i][0], "", WORDS[i][1], "", false, 0));
        }
        return list;
    }

    /** As the main menu opens the games: a level's words. */
    static Intent launch(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("entries", words());
    }

    static String wordOf(String meaning) {
        // An unknown meaning throws with that text, so an unexpected screen text fails with the
        // text it showed.
        for (String[] w : WORDS) if (w[1].equals(meaning)) return w[0];
        throw new AssertionError(meaning);
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    ImageButtonAnswer button(GamePracticeActivity quiz, boolean right) {
        String answer = wordOf(((TextView) quiz.findViewById(R.id.word)).getText().toString());
        for (int id : new int[]{R.id.btn_pos1, R.id.btn_pos2, R.id.btn_pos3, R.id.btn_pos4}) {
            ImageButtonAnswer b = quiz.findViewById(id);
            // Returns the first of the four buttons whose match with the shown word equals right.
            // With true that is the correct button, with false the first wrong one; if none fits,
            // the test fails.
            if (b.answer.equals(answer) == right) return b;
        }
        throw new AssertionError();
    }

    static EntryProWord saved(ArrayList<?> rows, String name) {
        // Returns null when no row has that name, so a missing word makes the calling assertion
        // throw a NullPointerException.
        for (Object row : rows) if (((EntryProWord) row).getName().equals(name)) return (EntryProWord) row;
        return null;
    }

    @Test
    public void rightAndWrongAnswersAreCountedShownAndSaved() throws Exception {
        HostStorage.use();
        GamePracticeActivity quiz = Robolectric.buildActivity(GamePracticeActivity.class, launch(GamePracticeActivity.class)).setup().get();
        quiz.findViewById(R.id.btn_start).performClick();
        // Lets the quiz's start run its delayed steps before the first meaning is read.
        idle(400);

        String first = wordOf(((TextView) quiz.findViewById(R.id.word)).getText().toString());
        button(quiz, true).performClick();
        idle(2000);
        String second = wordOf(((TextView) quiz.findViewById(R.id.word)).getText().toString());
        // The second word must differ from the first, so the counts saved for the two can be told
        // apart below.
        assertTrue(!first.equals(second));
        button(quiz, false).performClick();
        idle(2000);
        // Only after the wrong answer is next pressed before the score line is read.
        quiz.findViewById(R.id.btn_next).performClick();
        idle(1000);
        assertEquals("1 correct   |   1 wrong", ((TextView) quiz.findViewById(R.id.score)).getText().toString());

        quiz.onBackPressed();
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming quit ends the round. The result message then counts the one wrong word.
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("You missed 1 words.", ((TextView) quiz.findViewById(R.id.result_msg)).getText().toString());

        quiz.onBackPressed();
        // Polls up to 200 times, mixing 10 ms real sleeps with looper idles, about 2 seconds, so
        // the screen can finish even if its saving runs off the main thread.
        for (int i = 0; i < 200 && !quiz.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(quiz.isFinishing());
        LibDbHelper db = new LibDbHelper(quiz);
        // Called with -1 for both arguments, this returns all four words, including the two that
        // were never answered.
        ArrayList<?> rows = db.getAllWords(-1, -1);
        db.closeDatabase();
        assertEquals(4, rows.size());
        assertEquals(1, saved(rows, first).getNum_correct());
        assertEquals(0, saved(rows, second).getNum_correct());
        assertEquals(1, saved(rows, second).getNum_incorrect());
    }
}
