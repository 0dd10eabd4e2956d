/*
 * Opens the record screen for one word and follows its timeline in virtual time. The test checks
 * the count-down text, that the recorder is recording to a file named from the word, and that the
 * screen closes with the recorder released.
 */
package com.elvetra.libs.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.widget.TextView;

import com.elvetra.libs.R;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.util.concurrent.TimeUnit;

/** Record a word: after a 3-second count-down the microphone records to the word's file; the screen closes at 10 s. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    @Test
    public void countsDownRecordsTheWordAndCloses() {
        HostStorage.use();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class).putExtra("wordName", "Ice-cream cone");
        RecordActivity activity = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        assertEquals("2", ((TextView) activity.findViewById(R.id.tvUserSentence)).getText().toString());
        // Two more seconds of virtual time end the count-down, and recording has begun.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        MediaRecorder recorder = activity.recorder;
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
        // The file name is the word in lower case with the space and hyphen turned into
        // underscores: Ice-cream cone gives ice_cream_cone.mp3 in the record folder.
        assertTrue(shadowOf(recorder).getOutputPath().endsWith("/record/ice_cream_cone.mp3"));
        // Eight more seconds make 10 s from setup, when the screen finishes and the recorder is
        // released.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
