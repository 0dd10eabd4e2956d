/*
 * Plays a three-line dialogue under Robolectric with a registered speech recognizer and a small
 * sound file in the cache. The partner's line plays from the shared audio between its start and
 * end times, and then the user's line is sent to the recognizer. The test answers with a near
 * match and checks the stars on the entry and in the remind database. It also checks that the
 * partner's next line starts playing.
 */
package com.elvetra.libs.speaking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;

import app.helper.StorageUtil;
import app.remind.RemindDbHelper;
import com.elvetra.libs.entry.GameWordEntry;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** Dialogue practice: the partner's line plays, the user's line goes to the system recognizer and gets stars. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

    /**
     * Builds one dialogue line whose start and end times mark its slice of the shared sound file,
     * in the same units as the looper waits below.
     */
    static GameWordEntry line(String text, int start, int end) {
        GameWordEntry e = new GameWordEntry();
        e.setName(text);
        e.setStartTime(start);
        e.setEndTime(end);
        return e;
    }

    @Test
    public void partnerLinePlaysThenUserLineIsScored() throws Exception {
        HostStorage.use();
        // Registers an activity for the recognize-speech action so the app has a recognizer to
        // start. The package and class names only need to be consistent with each other.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.search";
        recognizer.activityInfo.name = "voice.search.Recognize";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // Every media source reports a 9000 ms length, which covers the three lines ending at
        // 4500.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        // A one-byte file at the cache path built from the folder and file names passed as extras,
        // so the activity has a sound file to load.
        Files.write(StorageUtil.createCacheFile(RuntimeEnvironment.getApplication(), "audio", "cafe").toPath(), new byte[]{1});
        ArrayList<GameWordEntry> lines = new ArrayList<>();
        lines.add(line("Hello, how are you?", 0, 1500));
        lines.add(line("Fine, thanks!", 1500, 3000));
        lines.add(line("Good to hear.", 3000, 4500));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("EXTRA_CHARACTER_1", "Anna").putExtra("EXTRA_CHARACTER_2", "Ben")
                .putExtra("EXTRA_FILE_SOUND_NAME", "cafe").putExtra("EXTRA_FOLDER_SOUND_NAME", "audio")
                .putExtra("EXTRA_TITLE", "At the cafe").putExtra("entries", lines);
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AlertDialog roles = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(roles).clickOnItem(1);                           // "Me Anna": the app speaks the first line
        // Advances past the first line's 1500 ms plus a margin. By then the user's turn has
        // started the recognizer for result.
        ShadowLooper.idleMainLooper(1500 + 400 + 100, TimeUnit.MILLISECONDS);

        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // Index 1 is the user's line, the one sent to the recognizer.
        assertEquals(1, activity.currentIndex);
        ArrayList<String> heard = new ArrayList<>();
        heard.add("fine thanks");
        // The reply differs from the line only in case and punctuation.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        ShadowLooper.idleMainLooper();

        assertEquals(2, activity.entries.get(1).getStar());       // close, not exact
        // The score is saved as well: the first entry loaded from the remind database has the same
        // 2 stars.
        assertEquals(2, ((GameWordEntry) new RemindDbHelper(activity).loadEntries().get(0)).getStar());
        assertEquals(2, activity.currentIndex);                   // and the partner's next line plays
        // currentIndex, entries and mediaPlayer are read directly as fields of the activity, which
        // the same package can access.
        assertTrue(activity.mediaPlayer.isPlaying());
    }
}
