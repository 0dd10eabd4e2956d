/*
 * Opens the speaking screen for a one-word lesson, with the microphone permission granted and a
 * recognizer registered. The test taps the word and answers the recognizer with the word in lower
 * case. It then reads the word's saved star score back from the lesson's rows until it reaches 5
 * or the polling runs out.
 */
package com.elvetra.libs.speaking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import app.ads.LibDbHelper;
import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** A lesson's word list: a word tapped is said to the system recognizer, scored by the app and saved. */
@RunWith(RobolectricTestRunner.class)
public class SpeakingActivityTest {

    @Test
    public void tappedWordIsHeardScoredAndSaved() throws Exception {
        HostStorage.use();
        // With the permission already granted, tapping the word goes straight to the recognizer,
        // which the test reads as the next activity started for result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.search";
        recognizer.activityInfo.name = "voice.search.Recognize";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // Lesson id 3 and category 1 match the word's lesson_id and cate_id and the getAllWords(3,
        // 1) query below.
        EntryProLesson lesson = new EntryProLesson();
        lesson.setId(3);
        lesson.setCate_id(1);
        lesson.setMean("Greetings");
        ArrayList<EntryProWord> words = new ArrayList<>();
        EntryProWord hello = new EntryProWord();
        hello.setName("Hello");
        hello.setLesson_id(3);
        hello.setCate_id(1);
        words.add(hello);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakingActivity.class)
                .putExtra("entry", lesson).putExtra("entries", words);
        SpeakingActivity activity = Robolectric.buildActivity(SpeakingActivity.class, intent).setup().get();
        // A short real sleep and then a looper idle let the list get its adapter before the first
        // row is built.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.wrapper).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        ArrayList<String> heard = new ArrayList<>();
        heard.add("hello");
        // The reply differs from Hello only in case, and the saved score of 5 below shows it
        // counts as a full match.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        ShadowLooper.idleMainLooper();

        int star = -1;
        // Polls up to 100 times at 10 ms, about 1 second, with a new LibDbHelper each time,
        // because the score may reach the database after the result is handled.
        for (int i = 0; i < 100 && star != 5; i++) {
            Thread.sleep(10);
            ArrayList<?> saved = new LibDbHelper(activity).getAllWords(3, 1);
            // star stays -1 while no row for lesson 3, category 1 has been saved.
            if (!saved.isEmpty()) star = ((EntryProWord) saved.get(0)).getStar();
        }
        assertEquals(5, star);
    }
}
