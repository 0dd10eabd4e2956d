/*
 * Tests the screen that listens through the device speech recognizer. Each test builds it with a
 * prompt, waits until the recognizer exists, and then fires its callbacks through
 * ShadowSpeechRecognizer. Results finish the screen with the best match and its similarity; errors
 * are retried once and then shown.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** The app's own listening screen: what the device recognizer heard goes back to the lesson with its similarity. */
@RunWith(RobolectricTestRunner.class)
public class RecognizeActivityELVETRATest {

    @Test
    public void returnsTheBestMatchAndItsSimilarity() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognizeActivityELVETRA.class)
                .putExtra("prompt", "Good morning!").putExtra("color", 0xFF3366CC).putExtra("pos", 0);
        RecognizeActivityELVETRA activity = Robolectric.buildActivity(RecognizeActivityELVETRA.class, intent).setup().get();
        // 150 ms of looper time lets the screen create its recognizer before the shadow is read.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        ArrayList<String> heard = new ArrayList<>();
        // The exact match comes second, so a pass shows that the best candidate is chosen, not the
        // first; case and the exclamation mark are ignored, giving a similarity of 1.0.
        heard.add("good evening");
        heard.add("good morning");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, heard);
        recognizer.triggerOnResults(results);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("good morning", shadowOf(activity).getResultIntent().getStringExtra("result_string"));
        assertEquals(1.0, shadowOf(activity).getResultIntent().getDoubleExtra("result", 0), 1e-9);
    }

    @Test
    public void secondRecognizerErrorShowsItsMessageAndStays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecognizeActivityELVETRA.class).putExtra("prompt", "Hello");
        RecognizeActivityELVETRA activity = Robolectric.buildActivity(RecognizeActivityELVETRA.class, intent).setup().get();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);    // a quick first failure is retried silently
        assertEquals("", ((TextView) activity.findViewById(R.id.txt_error)).getText().toString());
        // 1.5 s lets the silent retry start listening again before the second error.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);

        assertEquals("No match. Please try again.", ((TextView) activity.findViewById(R.id.txt_error)).getText().toString());
        // The screen stays open after the second error so the user can try again.
        assertFalse(activity.isFinishing());
    }
}
