/*
 * Runs the listening practice over the same four words, reusing the quiz test's launch, wordOf,
 * idle and saved helpers. The screen shows a meaning, heard maps it back to its word, and tap
 * spells a word by clicking letter tiles. The first word is spelled right and the second reversed,
 * then the round is quit. The counts saved for both words are read back from the word database.
 */
package com.elvetra.libs.practice;

import static com.elvetra.libs.practice.GamePracticeActivityTest.idle;
import static com.elvetra.libs.practice.GamePracticeActivityTest.launch;
import static com.elvetra.libs.practice.GamePracticeActivityTest.saved;
import static com.elvetra.libs.practice.GamePracticeActivityTest.wordOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.LibDbHelper;
import com.elvetra.libs.R;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The listening practice on a lesson's words: the heard word is built from its letter tiles, right once and wrong once. */
@RunWith(RobolectricTestRunner.class)
public class ListeningPracticeActivityTest {

    /** Taps the free letter tiles in the given order, letting each move finish. */
    static void tap(ListeningPracticeActivity screen, String letters) {
        // For each letter the tile layer is searched from its first child for a tile in state 2
        // showing that letter. If none is found, free stays null and the click throws, failing the
        // test.
        ViewGroup layer = screen.findViewById(R.id.container_layer);
        for (char c : letters.toCharArray()) {
            WordTile free = null;
            for (int i = 0; i < layer.getChildCount() && free == null; i++) {
                WordTile tile = (WordTile) layer.getChildAt(i);
                if (tile.getState() == 2 && tile.getText().equals(String.valueOf(c))) free = tile;
            }
            free.performClick();
            idle(300);
        }
    }

    static String heard(ListeningPracticeActivity screen) {
        return wordOf(((TextView) screen.findViewById(R.id.mean_text)).getText().toString());
    }

    @Test
    public void aWordBuiltRightAndOneBuiltWrongAreCountedAndSaved() throws Exception {
        HostStorage.use();
        ListeningPracticeActivity screen = Robolectric.buildActivity(ListeningPracticeActivity.class, launch(ListeningPracticeActivity.class)).setup().get();
        screen.findViewById(R.id.practice_btn).performClick();
        idle(1000);

        String first = heard(screen);
        // Progress is words finished out of four, so it reads 0/4 before any word is built and 1/4
        // after the first.
        assertEquals("0/4", ((TextView) screen.findViewById(R.id.progress_text)).getText().toString());
        tap(screen, first);
        assertEquals(first, ((TextView) screen.findViewById(R.id.edit_input)).getText().toString());
        // A correct build leaves the input showing the word until the screen moves on to the next
        // one during this wait.
        idle(2500);

        String second = heard(screen);
        assertEquals("1/4", ((TextView) screen.findViewById(R.id.progress_text)).getText().toString());
        // Reversing the letters gives a wrong spelling for every one of the four words, since none
        // reads the same backwards: milk, for example, becomes klim.
        tap(screen, new StringBuilder(second).reverse().toString());
        // Back during a word asks to quit, and confirming shows the result message with the one
        // miss.
        screen.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals("You missed 1 words.", ((TextView) screen.findViewById(R.id.desc_text)).getText().toString());

        screen.onBackPressed();
        // Same bounded wait as in the quiz test: up to 200 rounds of a 10 ms sleep and a looper
        // idle.
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.isFinishing());
        LibDbHelper db = new LibDbHelper(screen);
        ArrayList<?> rows = db.getAllWords(-1, -1);
        db.closeDatabase();
        // Only the correct counts are checked here: 1 for the word spelled right, 0 for the
        // reversed one.
        assertEquals(1, saved(rows, first).getNum_correct());
        assertEquals(0, saved(rows, second).getNum_correct());
    }
}
