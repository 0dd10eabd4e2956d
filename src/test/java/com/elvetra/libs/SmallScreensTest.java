/*
 * Starts each of the library's small dialog-style activities with the extras a caller would send
 * and reads its answer through Robolectric's shadow: result code, result intent extras and whether
 * it finishes. open() builds every screen the same way, so each test only sets extras, clicks and
 * checks. The search popup is tested through WordSearch, a subclass that supplies a fixed word
 * list and records which of its two hooks ran in a static field the test reads after a row click
 * or the keyboard's search action.
 */
package com.elvetra.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.common.ActivityNeverAsk;
import com.elvetra.libs.common.ActivityOption;
import com.elvetra.libs.entry.EntryProWord;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The library's small shared screens, started as a caller would: each hands its answer back as its result. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /**
     * Points the caller's intent at the screen class and runs the full create-start-resume setup,
     * so the views the test clicks are laid out.
     */
    static <T extends Activity> T open(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void theEditLineDialogReturnsTheChangedTextWithTheCallersExtras() {
        // field is handed back unchanged in the result, 3 below; title, label and data fill the
        // dialog, with data as the starting text.
        Intent ask = new Intent().putExtra("title", "Location").putExtra("label", "Where do you live?").putExtra("data", "Hanoi").putExtra("field", 3);
        ActivityEdittext edit = open(ActivityEdittext.class, ask);
        assertEquals("Hanoi", ((EditText) edit.findViewById(R.id.inputEdit)).getText().toString());
        ((EditText) edit.findViewById(R.id.inputEdit)).setText("  Hanoi ");
        edit.findViewById(R.id.dialogOk).performClick();
        // The typed text trims to the starting Hanoi, so OK sets no result and the default
        // RESULT_CANCELED stands.
        assertEquals("unchanged after trimming", Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());

        edit = open(ActivityEdittext.class, ask);
        ((EditText) edit.findViewById(R.id.inputEdit)).setText(" Da Nang ");
        edit.findViewById(R.id.dialogOk).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The result holds the trimmed text under result_data, Da Nang without the spaces.
        assertEquals("Da Nang", shadowOf(edit).getResultIntent().getStringExtra("result_data"));
        assertEquals(3, shadowOf(edit).getResultIntent().getIntExtra("field", 0));
    }

    @Test
    public void theOptionDialogReturnsThePositionOfTheChosenButton() {
        Intent ask = new Intent().putExtra("mess", "Sound").putExtra("b1", "UK").putExtra("b2", "US").putExtra("b3", "Voice");
        for (int i = 1; i <= 3; i++) {
            ActivityOption options = open(ActivityOption.class, ask);
            int[] buttons = {R.id.button_option1, R.id.button_option2, R.id.button_option3};
            options.findViewById(buttons[i - 1]).performClick();
            // These dialogs answer with code 200 rather than RESULT_OK, and opt counts buttons
            // from 1, so the second button gives 2.
            assertEquals(200, shadowOf(options).getResultCode());
            assertEquals(i, shadowOf(options).getResultIntent().getIntExtra("opt", 0));
        }
    }

    @Test
    public void theNeverAskDialogReturnsTheAnswerAndTheTick() {
        Intent ask = new Intent().putExtra("mess", "Download the lesson audio?").putExtra("ok", "Download");
        ActivityNeverAsk dialog = open(ActivityNeverAsk.class, ask);
        assertEquals("Download", ((TextView) dialog.findViewById(R.id.button2)).getText().toString());
        // Ticking the box and then pressing button2, which shows the ok label, returns 200 with
        // check true.
        dialog.findViewById(R.id.checkBox_neverask).performClick();
        dialog.findViewById(R.id.button2).performClick();
        assertEquals(200, shadowOf(dialog).getResultCode());
        assertTrue(shadowOf(dialog).getResultIntent().getBooleanExtra("check", false));

        dialog = open(ActivityNeverAsk.class, ask);
        dialog.findViewById(R.id.button1).performClick();
        // button1 returns code 2, and check is false because this new screen's box was left
        // unticked.
        assertEquals(2, shadowOf(dialog).getResultCode());
        assertFalse(shadowOf(dialog).getResultIntent().getBooleanExtra("check", true));
    }

    @Test
    public void theWordFormReturnsTheEditedWordOnceItHasAMeaning() {
        HostStorage.use();
        EntryProWord word = new EntryProWord();
        word.setName("kite");
        word.setCate_id(1400);
        BaseEditWordActivity form = open(BaseEditWordActivity.class, new Intent().putExtra("entry", word).putExtra("add", true));
        assertEquals("Add a word", ((TextView) form.findViewById(R.id.addWordDialogTitle)).getText().toString());
        assertEquals("Save", ((TextView) form.findViewById(R.id.dialogDone)).getText().toString());
        // Save with no meaning typed keeps the form open.
        form.findViewById(R.id.dialogDone).performClick();
        assertFalse("no meaning yet", form.isFinishing());

        ((EditText) form.findViewById(R.id.awMeanInput)).setText("con dieu");
        form.findViewById(R.id.dialogDone).performClick();
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The edited word comes back serialized under the same entry key it was sent in, with its
        // name kept and the typed meaning set.
        EntryProWord saved = (EntryProWord) shadowOf(form).getResultIntent().getSerializableExtra("entry");
        assertEquals("kite", saved.getName());
        assertEquals("con dieu", saved.getMean());
    }

    /** The search popup as a library user subclasses it: words from a list, the two hooks recorded. */
    public static class WordSearch extends BasePopupSearchActivity {
        /**
         * Static, so it holds the last hook call across screens and tests until overwritten.
         */
        static String opened;

        @Override
        protected ArrayList loadSearchResults() {
            ArrayList<EntryProWord> found = new ArrayList<>();
            for (String name : new String[]{"kite", "kitten", "milk"}) {
                // Keeps names starting with the typed text, so kit gives kite and kitten but not
                // milk.
                if (name.startsWith(searchInput.getText().toString())) {
                    EntryProWord word = new EntryProWord();
                    word.setName(name);
                    found.add(word);
                }
            }
            return found;
        }

        @Override
        protected void openAddWord() {
            opened = "add " + searchInput.getText();
        }

        @Override
        protected void openSelectedWord(EntryProWord word) {
            opened = "open " + word.getName();
        }
    }

    @Test
    public void theSearchPopupListsMatchesAndOpensOrAddsAWord() {
        WordSearch search = open(WordSearch.class, new Intent());
        ((EditText) search.findViewById(R.id.searchInput)).setText("kit");
        ListView results = search.findViewById(R.id.popupSearchResult);
        // Typing kit alone fills the list with its two matches; no search key is needed.
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("kitten", ((TextView) results.getAdapter().getView(1, null, results).findViewById(R.id.layout_word_item_name)).getText().toString());
        // Clicking row 1 passes that row's word, kitten, to openSelectedWord, and the popup
        // closes.
        results.performItemClick(null, 1, 1);
        assertEquals("open kitten", WordSearch.opened);
        assertTrue(search.isFinishing());

        search = open(WordSearch.class, new Intent());
        ((EditText) search.findViewById(R.id.searchInput)).setText("owl");
        ((EditText) search.findViewById(R.id.searchInput)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search key on owl, which matches none of the three names, led to openAddWord with
        // the typed text, and the popup closes.
        assertEquals("add owl", WordSearch.opened);
        assertTrue(search.isFinishing());
    }

    @Test
    public void theLibrarySplashShowsTheAppName() {
        SplashBase splash = open(SplashBase.class, new Intent());
        // visibleTexts gathers the text shown on the splash; the check is only that the app name
        // is among it.
        assertTrue(host.StartApp.visibleTexts(splash).contains("Mexu English Words"));
    }
}
