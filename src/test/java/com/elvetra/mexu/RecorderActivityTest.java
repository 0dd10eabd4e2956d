/*
 * Drives the recorder screen under Robolectric. It caches the lesson's audio, opens the screen
 * with a phrase entry and starts recording. It then advances the main looper's clock to check
 * three things in order: recording stops on its own, the user's take replays, and the lesson's
 * segment plays after it. Each media player is collected as it is created, so the newest one can
 * be checked as the replay.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import app.helper.StorageUtil;
import com.elvetra.mexu.entry.PlayEntry;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** Record yourself saying a phrase: the recording stops by itself, replays, then the lesson's own segment plays. */
@RunWith(RobolectricTestRunner.class)
public class RecorderActivityTest {

    @Test
    public void recordingStopsReplaysThenTheLessonLinePlays() throws Exception {
        // Storage points at the host's root before any cache file is created.
        HostStorage.use();
        Context app = RuntimeEnvironment.getApplication();
        // Every media source reports a 9000 ms duration with no preparation delay, so the replay's
        // length is fixed and the 9200 ms wait below can outlast it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        ArrayList<MediaPlayer> players = new ArrayList<>();
        // Each new player is appended, so the last element is always the most recently created
        // one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // The lesson audio is written under the same key that goes into the "md5" extra below,
        // before the screen starts.
        Files.write(StorageUtil.createCacheFile(app, "audio", "lessonkey").toPath(), new byte[]{1});
        PlayEntry entry = new PlayEntry();
        entry.setName("Good morning");
        entry.setPerson("Anna");
        entry.setStartTime(1000);
        entry.setEndTime(2500);
        // This 2000 is the fixed part of the recording time that the 2500 ms wait below adds up.
        entry.setTimeStopRecord(2000);
        Intent intent = new Intent(app, RecorderActivity.class).putExtra("entry", entry).putExtra("md5", "lessonkey");
        RecorderActivity activity = Robolectric.buildActivity(RecorderActivity.class, intent).setup().get();
        assertFalse(activity.findViewById(R.id.record_full_img).isEnabled());   // nothing recorded yet

        activity.findViewById(R.id.btn_record_full).performClick();
        assertTrue(activity.sound.isRecording());
        // the microphone's data (the recorder stand-in writes none)
        Files.write(StorageUtil.createCacheFile(app, "record", "good_morning").toPath(), new byte[]{1, 2, 3});
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);                   // 1 space * 500 + 2000 ms
        assertTrue(activity.findViewById(R.id.record_full_img).isEnabled());
        assertTrue(activity.findViewById(R.id.record_icon_frame).getVisibility() == View.VISIBLE);
        // The replay is taken as the newest player, so it must be created after recording stops.
        MediaPlayer replay = players.get(players.size() - 1);
        assertTrue(replay.isPlaying());                                          // own recording replays

        // 9200 ms covers the reported 9000 ms duration, so the replay completes and the lesson's
        // playback can start.
        ShadowLooper.idleMainLooper(9200, TimeUnit.MILLISECONDS);
        assertTrue(activity.mp.isPlaying());                                     // then the lesson's line
    }
}
