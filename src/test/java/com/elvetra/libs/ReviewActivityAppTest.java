/*
 * Drives ReviewActivityApp under Robolectric with three words in the entries extra, reading the
 * card counter and the last text given to the shadow TextToSpeech after each change. Setup opens
 * the screen, completes the speech init by hand and waits briefly, so each test starts with cards
 * built and speech ready. Time moves only through idle(), which advances the main looper clock, so
 * slideshow steps and the sleep timer play out in fixed amounts. The second test goes through the
 * settings screen and back with a pause and resume.
 */
package com.elvetra.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProWord;
import host.HostStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** Flash cards on a lesson's words, as the main menu opens them: paging, the slideshow, card audio, the settings and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class ReviewActivityAppTest {
    ActivityController<ReviewActivityApp> controller;
    ReviewActivityApp cards;

    @Before
    public void open() throws Exception {
        HostStorage.use();
        ArrayList<EntryProWord> words = new ArrayList<>();
        for (String name : new String[]{"apple", "bread", "milk"}) {
            EntryProWord word = new EntryProWord();
            word.setName(name);
            word.setMean("mean of " + name);
            words.add(word);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReviewActivityApp.class).putExtra("entries", words).putExtra("title", "Food");
        controller = Robolectric.buildActivity(ReviewActivityApp.class, intent).setup();
        cards = controller.get();
        // The init listener is called by hand with SUCCESS, so the screen treats speech as ready
        // before any card is spoken.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Waits in real time, which idling the main looper does not do.
        Thread.sleep(200);
    }

    String counter() {
        return ((TextView) cards.findViewById(R.id.card_counter_view)).getText().toString();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void cardsPageSayTheirWordAndPlayAsASlideshow() {
        // The sound setting is written before any paging, so the page change below finds it on and
        // speaks the card's word.
        cards.getSharedPreferences("MY_REF", 0).edit().putBoolean("ReviewSettingSound", true).commit();
        assertEquals("1 / 3", counter());
        assertEquals("Flash cards Food", ((TextView) cards.findViewById(R.id.action_modalTitle)).getText().toString());

        cards.viewPager.setCurrentItem(1);
        idle(300);
        assertEquals("2 / 3", counter());
        assertEquals("bread", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());

        cards.findViewById(R.id.playSlideBtn).performClick();
        // After 3300 ms of looper time the slideshow has moved from card 2 to card 3 and spoken
        // it.
        idle(3300);
        assertEquals("3 / 3", counter());
        assertEquals("milk", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        // without auto-repeat the slideshow stops when it comes back to the first card
        idle(2800);
        assertEquals("1 / 3", counter());
        assertFalse(cards.isPlaying);
        // A further 6000 ms leaves the counter on 1 / 3, so the stopped slideshow posts no more
        // steps.
        idle(6000);
        assertEquals("1 / 3", counter());
    }

    @Test
    public void theSleepTimerChosenInTheSettingsStopsTheSlideshow() {
        // The click only records the settings intent; the test builds SettingReviewActivity from
        // it, because Robolectric starts nothing itself.
        cards.findViewById(R.id.settingBntId).performClick();
        Intent asked = shadowOf(cards).getNextStartedActivity();
        SettingReviewActivity settings = Robolectric.buildActivity(SettingReviewActivity.class, asked).setup().get();
        assertEquals("20", ((TextView) settings.findViewById(R.id.time_off_num)).getText().toString());
        settings.findViewById(R.id.time_off_row).performClick();
        // Position 1 of the sleep-timer list is 10 minutes, down from the default 20 shown above.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("10", ((TextView) settings.findViewById(R.id.time_off_num)).getText().toString());
        // Auto-repeat on means the slideshow keeps cycling past the first card, so only the timer
        // can end it.
        settings.findViewById(R.id.auto_loop_row).performClick();
        settings.finish();

        // Pause and resume, as on returning from settings, which the test relies on for the card
        // screen to pick up the new timer and repeat values.
        controller.pause().resume();
        cards.findViewById(R.id.playSlideBtn).performClick();
        // Nine minutes of looper time, short of the 10-minute timer.
        idle(9 * 60 * 1000);
        assertTrue("still playing, on auto-repeat, before the 10 minutes", cards.isPlaying);
        // 61 more seconds take the total to 10 minutes 1 second, past the timer.
        idle(61 * 1000);
        assertFalse(cards.isPlaying);
        String stoppedAt = counter();
        // The counter stays put for 10 more seconds, so the timer stopped the paging itself and
        // not only the flag.
        idle(10 * 1000);
        assertEquals(stoppedAt, counter());
    }
}
