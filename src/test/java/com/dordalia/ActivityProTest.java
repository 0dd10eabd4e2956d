/*
 * Robolectric tests of ActivityPro, the word pronunciation screen. fruits grants the microphone
 * and builds the launching intent with a lesson and its words, and waitFor polls a condition while
 * draining the main looper. The tests finish the TTS set-up by hand, wait for the recognizer
 * before tapping, and feed speech through SpeechRecognizer2.hear. They then check the star score,
 * the saved row, the recording file and the playback, and in other tests closing without a lesson
 * and releasing the engines on destroy.
 */
package com.dordalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.LibDbHelper;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.mexu.R;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.ArrayList;

/** Word pronunciation drill: a word said into the (stand-in) recognizer is scored, saved, and the recording replays. */
@RunWith(RobolectricTestRunner.class)
public class ActivityProTest {

    /**
     * Every word gets lesson id 5 and category 1, the same as the lesson built in fruits, so
     * getAllWords(5, 1) finds them.
     */
    static ArrayList<EntryProWord> words(String... names) {
        ArrayList<EntryProWord> list = new ArrayList<>();
        for (String n : names) {
            EntryProWord w = new EntryProWord();
            w.setName(n);
            w.setLesson_id(5);
            w.setCate_id(1);
            list.add(w);
        }
        return list;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 tries of 10 ms, about 2 s, each one draining the main looper so that posted
        // work runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never became true.
        assertTrue(done.getAsBoolean());
    }

    /** The drill on lesson 5 ("Fruits", topic 1) with these words, the microphone allowed. */
    static Intent fruits(String... names) {
        HostStorage.use();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EntryProLesson lesson = new EntryProLesson();
        lesson.setId(5);
        lesson.setCate_id(1);
        lesson.setName("Fruits");
        return new Intent(RuntimeEnvironment.getApplication(), ActivityPro.class)
                .putExtra("entry", lesson).putExtra("entries", words(names));
    }

    @Test
    public void saidWordIsScoredSavedAndReplayed() throws Exception {
        final ActivityPro activity = Robolectric.buildActivity(ActivityPro.class, fruits("apple", "banana")).setup().get();
        // 0 is TextToSpeech.SUCCESS; the init callback is called by hand so that the screen goes
        // on with its set-up.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(0);
        waitFor(() -> activity.recognizer != null);
        ListView list = activity.findViewById(R.id.listView);
        // Adapter position 1 shows entries.get(0), "apple", so there is one row ahead of the
        // words.
        WordItemView apple = (WordItemView) list.getAdapter().getView(1, null, list);
        apple.findViewById(R.id.word_mic).performClick();
        SpeechRecognizer2.hear("Apple!");
        shadowOf(Looper.getMainLooper()).idle();

        EntryProWord word = activity.entries.get(0);
        // "Apple!" earns 5 stars despite the capital letter and the punctuation, and the title
        // counts 1 of 2 words done.
        assertEquals(5, word.getStar());
        assertEquals("Fruits (1/2)", ((TextView) activity.findViewById(R.id.textView)).getText().toString());
        LibDbHelper db = new LibDbHelper(activity);
        int savedStar = -1;
        for (Object o : db.getAllWords(5, 1))
            if (((EntryProWord) o).getName().equals("apple")) savedStar = ((EntryProWord) o).getStar();
        // The score is read back from the lesson's stored words, not only from the in-memory
        // entry.
        assertEquals(5, savedStar);
        // The recording is kept as a raw file named after the word, and more than 200 bytes shows
        // that audio was written.
        assertTrue(new File(activity.getExternalCacheDir(), "my_audio/apple.raw").length() > 200);

        // My voice: the recording plays, then the word itself (spoken by TTS here).
        apple = (WordItemView) list.getAdapter().getView(1, null, list);
        // A fresh row view is taken so the tap reaches the current state of the word.
        apple.findViewById(R.id.word_voice).performClick();
        assertNotNull(activity.currentPlayer);
        waitFor(() -> "apple".equals(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText()));
    }

    @Test
    public void withoutLessonTheScreenStillCloses() throws Exception {
        final ActivityPro activity = Robolectric.buildActivity(ActivityPro.class).setup().get();
        // Without a lesson in the intent the screen ends itself, so waitFor only has to see it
        // finishing.
        waitFor(activity::isFinishing);
    }

    @Test
    public void aScreenDestroyedWithoutFinishingReleasesItsEngines() throws Exception {
        ActivityController<ActivityPro> controller = Robolectric.buildActivity(ActivityPro.class, fruits("apple")).setup();
        final ActivityPro activity = controller.get();
        waitFor(() -> activity.recognizer != null);
        // This destroys the screen without finish, as a rotation does; TTS must still be shut
        // down, while isFinishing stays false.
        controller.pause().stop().destroy(); // as on a rotation
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isShutdown());
        assertFalse(activity.isFinishing()); // the screen that replaces it stays open
    }
}
