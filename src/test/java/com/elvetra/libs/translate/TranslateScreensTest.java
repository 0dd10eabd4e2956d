/*
 * Exercises the translation screens against StandInServer, which is started before each test along
 * with cleared storage and zeroed sync and extract times. Each screen is built through open from
 * the intent its caller would send. open checks the intent's target and then runs idle so requests
 * on AsyncTask's pool can answer and their results reach the views. The tests cover the word popup
 * with its search and language dialog, sentence translation with copy and refusals, and the word
 * list that opens the popup.
 */
package com.elvetra.libs.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.data.AppPrefs;
import app.helper.AppSettings;

import com.elvetra.libs.R;

import host.HostStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import server.StandInServer;

/** The word popup (with its search and the language dialog), the sentence translation and the word list. */
@RunWith(RobolectricTestRunner.class)
public class TranslateScreensTest {
    /**
     * The Robolectric application, used to build intents and to reach preferences, settings and
     * the clipboard.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
        // Both times are set to 0 on the settings instance before every test, so values from an
        // earlier test do not carry over.
        AppSettings.getInstance(app).lastSyncTime = 0;
        AppSettings.getInstance(app).lastExtractTime = 0;
    }

    /** Runs the main looper and lets the translation requests finish, for about ms milliseconds. */
    static void idle(long ms) {
        // Runs for at least ms of real time. If pool threads are still active it continues up to
        // 20 s beyond that, and a final idle runs whatever they posted last. With ms = 1000 and no
        // request active, it stops after about one second.
        long end = System.currentTimeMillis() + ms;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        do {
            // Each pass moves the looper 10 ms of virtual time and sleeps 10 ms of real time, so
            // posted callbacks and background work both move forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end || pool.getActiveCount() > 0 && System.currentTimeMillis() < end + 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails at once if the intent targets another screen, which matters when the intent comes
        // from getNextStartedActivity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1000);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void popupTranslatesTheWordSearchesAnotherRefusesAnEmptyOneAndTheDialogSetsTheLanguage() {
        // French is saved and also passed as EXTRA_TO, so the word comes back as passeport.
        AppPrefs.setCodeLanguage(app, "fr");
        // as a lesson word (WordEntryView) opens it
        PopupDictionaryActivity popup = open(new Intent(app, PopupDictionaryActivity.class)
                .putExtra("EXTRA_WORD", "passport").putExtra("EXTRA_TO", "fr"), PopupDictionaryActivity.class);
        assertEquals("passport", text(popup, R.id.textViewWord));
        assertEquals("passeport", text(popup, R.id.txt_error));
        assertEquals(View.GONE, popup.findViewById(R.id.laoding_capture).getVisibility());

        popup.findViewById(R.id.buttonSearch).performClick();
        EditText search = popup.findViewById(R.id.editTextSearch);
        assertEquals(View.VISIBLE, popup.findViewById(R.id.searchBar).getVisibility());
        // Enter is sent as a key event on the search box, the way the keyboard submits a search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // an empty search is refused: the panel stays, the word and its meaning too
        assertEquals(View.VISIBLE, popup.findViewById(R.id.searchBar).getVisibility());
        assertEquals("passport", text(popup, R.id.textViewWord));
        search.setText("Thank you");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The second search sends a new request, so the test waits again before checking the
        // views.
        idle(1000);
        assertEquals(View.GONE, popup.findViewById(R.id.searchBar).getVisibility());
        assertEquals("Thank you", text(popup, R.id.textViewWord));
        assertEquals("Merci", text(popup, R.id.txt_error));

        // the language dialog, as the settings page opens it
        boolean[] changed = {false};
        PopupDictionaryActivity.showLanguageDialog(popup, v -> changed[0] = true, true, true);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Position 3 is checked while French is saved. Clicking position 2 saves es and its
        // display name Español and runs the callback.
        assertEquals(3, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(2);
        assertTrue(changed[0]);
        assertEquals("es", AppPrefs.getCodeLanguage(app));
        assertEquals("Español", AppPrefs.getLanguage(app));
    }

    @Test
    public void sentenceIsTranslatedIntoTheChosenLanguageAndAnEmptyOneOrEnglishIsRefused() {
        // Spanish is saved, so the sentence comes back in Spanish.
        AppPrefs.setCodeLanguage(app, "es");
        // as the main screen's menu opens it with the copied text
        TranslateActivityV2 screen = open(new Intent(app, TranslateActivityV2.class)
                .putExtra("sentence", "Here is my ticket, please.").putExtra("isAllowCopy", true), TranslateActivityV2.class);
        assertEquals("Here is my ticket, please.", text(screen, R.id.textView1));
        assertEquals("Aquí está mi billete, por favor.", text(screen, R.id.textView2));
        assertEquals(View.GONE, screen.findViewById(R.id.loading_progress).getVisibility());
        // Copy puts the source sentence on the clipboard, not the translation.
        screen.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Here is my ticket, please.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An empty sentence finishes the screen as soon as it opens.
        assertTrue(open(new Intent(app, TranslateActivityV2.class).putExtra("sentence", ""), TranslateActivityV2.class).isFinishing());
        AppPrefs.setCodeLanguage(app, "en");
        // With English saved as the language, a non-empty sentence is refused as well.
        assertTrue(open(new Intent(app, TranslateActivityV2.class).putExtra("sentence", "Tea"), TranslateActivityV2.class).isFinishing());
    }

    @Test
    public void wordListShowsEachWordOnceAndATappedWordOpensThePopup() {
        AppPrefs.setCodeLanguage(app, "vi");
        TranslateActivity screen = open(new Intent(app, TranslateActivity.class)
                .putExtra("sentence", "Hello, hello. Goodbye!"), TranslateActivity.class);
        ViewGroup container = screen.findViewById(R.id.container);
        // Hello, hello. Goodbye! gives two rows: the punctuation is dropped, and a second Hello
        // that differs only in case is not listed again.
        assertEquals(2, container.getChildCount());
        assertEquals(View.GONE, screen.findViewById(R.id.btnCopy).getVisibility());
        TextView goodbye = container.getChildAt(1).findViewById(R.id.appTextView_line1);
        assertEquals("Goodbye", goodbye.getText().toString());
        assertEquals(View.GONE, container.getChildAt(1).findViewById(R.id.appTextView_line2).getVisibility());

        // Vietnamese goes to the companion dictionary app; another language opens the popup
        AppPrefs.setCodeLanguage(app, "fr");
        // The language is switched to French only after the list was built, and the popup intent
        // carries fr, so the tap reads the setting at click time.
        goodbye.performClick();
        Intent popup = shadowOf(screen).getNextStartedActivity();
        assertEquals("Goodbye", popup.getStringExtra("EXTRA_WORD"));
        assertEquals("fr", popup.getStringExtra("EXTRA_TO"));
        // The popup built from that intent looks the word up in French.
        assertEquals("Au revoir", text(open(popup, PopupDictionaryActivity.class), R.id.txt_error));

        screen.findViewById(R.id.buttonClose).performClick();
        // The close button finishes with result code 2.
        assertEquals(2, shadowOf(screen).getResultCode());
        // The word list also finishes at once when the sentence is empty.
        assertTrue(open(new Intent(app, TranslateActivity.class).putExtra("sentence", ""), TranslateActivity.class).isFinishing());
    }
}
