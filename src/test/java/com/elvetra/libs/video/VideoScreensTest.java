/*
 * Drives the video screens under Robolectric, with each screen opened from the intent the previous
 * one started, so the path runs categories, then videos, then the player. All helpers work on the
 * main looper and the AsyncTask pool. start builds and sets up an activity and then idles, texts
 * collects visible text, tapRow clicks a row and returns the next started intent, and confirm
 * presses the latest dialog's positive button. The second test also downloads a video through
 * ActivityDownloadLibs, plays it from its file and deletes it. It then edits the list cache to
 * show that a reopen reads lists from the cache.
 */
package com.elvetra.libs.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.data.VideoListCache;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.VideoEntry;

import host.HostStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import server.StandInServer;

/** Video lessons: categories → videos of one → player, download to a file, play from it, delete; the lists' cache. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    /**
     * Runs before each test: clearing storage first keeps downloaded files and cached lists from
     * leaking between tests, and the server must be up before any activity asks for its lists.
     */
    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
    }

    /** Starts the activity an Intent names, as the system would, and lets its background work finish. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Returns only the activity; tests that need to pause or resume the screen call start and
        // keep the controller.
        return start(intent, type).get();
    }

    static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> type) {
        // Fails here if a row started a different screen, rather than later as a wrong cast or a
        // missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before idle lets the background loads deliver.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle(800);
        return controller;
    }

    /** Runs the main looper and lets background tasks work, for about ms milliseconds. */
    static void idle(long ms) {
        // The deadline is wall-clock time, because pool threads run in real time while the
        // looper's clock only moves when idled.
        long end = System.currentTimeMillis() + ms;
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Each step runs 10 ms of main-looper work, then sleeps 10 ms of real time so pool threads
        // can progress.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end || pool.getActiveCount() > 0 && System.currentTimeMillis() < end + 20000);
        // Runs whatever the last finished tasks posted to the main thread after the loop stopped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Skipping a hidden view also skips all its children, so a GONE row part contributes no
        // text; empty TextViews are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    static Intent tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView1);
        // getView with a null convertView builds a fresh row; the position is passed as both the
        // position and the id, which fires the list's item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // This is null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void confirm() {
        // Takes the most recent dialog and assumes it has a positive button; reset afterwards
        // keeps a later lookup from finding this same dialog again.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.reset();
    }

    static int icon(ImageView view) {
        // Gives the resource id the current drawable was built from, so tests can compare it with
        // R.drawable ids to tell which icon shows.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void categoriesFromTheMenuListTheirVideosAndOnePlaysFromTheStream() {
        // as the main screen's menu opens it
        VideoCategoryListActivity categories = open(new Intent(RuntimeEnvironment.getApplication(), VideoCategoryListActivity.class), VideoCategoryListActivity.class);
        List<String> texts = texts(categories);
        // The list of texts is the failure message, so a miss shows everything that was on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Video lessons", "Everyday English", "2 Videos", "Travel")));

        VideoListActivity videos = open(tapRow(categories, 0), VideoListActivity.class);
        texts = texts(videos);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Everyday English", "Saying hello", "Introducing yourself")));
        ListView rows = videos.findViewById(R.id.listView1);
        ImageView icon = rows.getChildAt(0).findViewById(R.id.layout_video_column_item_image);
        assertTrue(icon.getDrawable() instanceof BitmapDrawable);
        // The second video row has no thumbnail, so its image view is hidden rather than left
        // empty.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.layout_video_column_item_image).getVisibility());

        VideoPlayActivity player = open(tapRow(videos, 0), VideoPlayActivity.class);
        assertEquals("Saying hello", ((TextView) player.findViewById(R.id.bar_title)).getText().toString());
        // Before any download, the player streams the video from its remote URL.
        assertEquals("http://download.example/video/1_1.mp4", shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
        assertEquals(R.drawable.ic_download, icon(player.statusIcon));
    }

    @Test
    public void aVideoDownloadsThenPlaysFromItsFileAndIsDeletedAndASecondOpenReadsTheCache() {
        Context app = RuntimeEnvironment.getApplication();
        VideoCategoryListActivity categories = open(new Intent(app, VideoCategoryListActivity.class), VideoCategoryListActivity.class);
        // Row 1 is the second category, whose list the cache edits below rely on.
        VideoListActivity videos = open(tapRow(categories, 1), VideoListActivity.class);
        Intent play = tapRow(videos, 0);
        // The entry is kept so the test can later check the file path it downloads to.
        VideoEntry video = (VideoEntry) play.getSerializableExtra("entry");
        // Keeps the controller so the player can be paused and resumed around the download screen.
        ActivityController<VideoPlayActivity> playing = start(play, VideoPlayActivity.class);
        VideoPlayActivity player = playing.get();

        player.statusIcon.performClick();
        confirm();
        // Pauses the player, as the system would once the download screen comes to the front.
        playing.pause();
        Intent downloading = shadowOf(player).getNextStartedActivity();
        ActivityDownloadLibs download = open(downloading, ActivityDownloadLibs.class);
        assertTrue(download.isFinishing());
        // The download screen finishes on its own with result code 200 once the file is written.
        assertEquals(200, shadowOf(download).getResultCode());
        File file = new File(video.getFile_path());
        // The file on disk must have the served file's full length.
        assertEquals(332, file.length());
        playing.resume();
        // After resume, idling lets the player see the file and switch its icon to delete.
        idle(600);
        assertEquals(R.drawable.ic_delete, icon(player.statusIcon));

        // A new player for the same entry plays the local path instead of the URL.
        VideoPlayActivity again = open(new Intent(app, VideoPlayActivity.class).putExtra("entry", video), VideoPlayActivity.class);
        assertEquals(file.getPath(), shadowOf(again.videoView).getVideoPath());
        again.statusIcon.performClick();
        confirm();
        // Confirming the delete removes the file and puts the download icon back.
        assertFalse(file.exists());
        assertEquals(R.drawable.ic_download, icon(again.statusIcon));

        // the first open kept the lists: a second one reads them from there, not from the server
        String cached = VideoListCache.getCachedVideoList(app, "");
        assertTrue(cached, cached.contains("Travel"));
        // Renaming a category only in the cache shows that the reopen below reads from the cache.
        VideoListCache.cacheVideoList(app, "", cached.replace("Travel", "Trips"));
        categories = open(new Intent(app, VideoCategoryListActivity.class), VideoCategoryListActivity.class);
        assertTrue(texts(categories).contains("Trips"));
        // The list cached under key 2 is the one opened from the second row, as the Check-in text
        // shown below confirms.
        VideoListCache.cacheVideoList(app, "2", VideoListCache.getCachedVideoList(app, "2").replace("At the airport", "Check-in"));
        videos = open(tapRow(categories, 1), VideoListActivity.class);
        assertTrue(texts(videos).contains("Check-in"));

        // a file that cannot be unpacked is reported as such, not as a lost connection
        open(new Intent(downloading).putExtra("unzip", true), ActivityDownloadLibs.class);
        String message = shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.contains("ZipException"));
    }
}
