package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import app.helper.UserPrefs;
import app.prefs.MexuDataTask;

import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.TopicEntry;

import host.HostStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Test host for the lesson screens: fresh storage with the content DB extracted, the stand-in server,
 * media that plays; helpers that open a topic and a lesson the way the app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LessonHost {
    protected Context context;

    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
        // every data source plays as a 9.1 s track (lesson 101's length, the longest)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9100, 0));
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the content DB, as the splash screen extracts it
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(0);
        mess.setData("other");
        final boolean[] done = new boolean[1];
        new MexuDataTask(context, new Handler(Looper.getMainLooper(), m -> done[0] = true), mess)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        waitUntil(() -> done[0], "content DB");
    }

    /** The lesson screens a test opened: left at its end, so their players' timers stop and post nothing into the next test. */
    final ArrayList<ActivityController<LessonActivityV2>> lessons = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<LessonActivityV2> lesson : lessons) lesson.pause().stop().destroy();
        MexuDatabase.closeDatabase(context);
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void waitUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(20);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Topic t of level 1 (0 is Greetings, 1 Family), as the topic map hands it over. */
    public TopicEntry topic(int t) {
        return new MexuDatabase(context).getLevelList().get(0).getTopicList().get(t);
    }

    /** The first topic of the topic map (Greetings), opened as the map opens it. */
    public TopicActivityV2 openTopic() {
        return openTopic(topic(0));
    }

    public TopicActivityV2 openTopic(TopicEntry topic) {
        Intent intent = new Intent(context, TopicActivityV2.class).putExtra("entry", topic);
        TopicActivityV2 activity = Robolectric.buildActivity(TopicActivityV2.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lesson_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), "lesson list");
        // a second load, after the list shows, puts bookmark.db's progress into its lessons
        waitUntil(() -> {
            for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
                LessonEntry shown = (LessonEntry) list.getAdapter().getItem(i), stored = saved(shown.getId());
                if (stored != null && stored.getCate_id() == shown.getCate_id() && (stored.getPercentReading() != shown.getPercentReading()
                        || stored.getPercentTalk() != shown.getPercentTalk() || stored.getPercentListeningPractice() != shown.getPercentListeningPractice())) return false;
            }
            return true;
        }, "the lessons' progress");
        idle(600);
        return activity;
    }

    /** The row of lesson i (0 is the topic's first lesson). */
    public static View row(TopicActivityV2 activity, int i) {
        ListView list = activity.findViewById(R.id.lesson_list);
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Starts the lesson activity of intent; the audio download runs against the stand-in server. */
    public LessonActivityV2 openLesson(Intent intent) {
        ActivityController<LessonActivityV2> controller = Robolectric.buildActivity(LessonActivityV2.class, intent).setup();
        lessons.add(controller);
        LessonActivityV2 activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> fragment(activity) != null || (started[0] = shadow.getNextStartedActivityForResult()) != null
                && ActivityDownloadLibs.class.getName().equals(started[0].intent.getComponent().getClassName()), "audio download");
        if (fragment(activity) == null) {
            // not cached yet
            ShadowActivity.IntentForResult download = started[0];
            ActivityDownloadLibs downloader = Robolectric.buildActivity(ActivityDownloadLibs.class, download.intent).setup().get();
            waitUntil(downloader::isFinishing, "download to finish");
            assertEquals(200, shadowOf(downloader).getResultCode());
            shadow.receiveResult(download.intent, shadowOf(downloader).getResultCode(), shadowOf(downloader).getResultIntent());
        }
        waitUntil(() -> fragment(activity) != null && fragment(activity).getView() != null, "lesson screen");
        idle(1500);
        return activity;
    }

    public static Fragment fragment(LessonActivityV2 activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    /** Lesson id as bookmark.db holds it, or null. */
    public LessonEntry saved(int lessonId) {
        BookmarkDatabase db = new BookmarkDatabase(context);
        try {
            for (LessonEntry lesson : db.getAllLessons()) {
                if (lesson.getId() == lessonId) return lesson;
            }
            return null;
        } finally {
            db.close();
        }
    }

    public void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    public static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /** Lesson 101 as the topic shows it, with the given progress saved in bookmark.db. */
    public LessonEntry seed(int listenPractice, int reading, int talk) {
        return seed(topic(0), 0, listenPractice, reading, talk);
    }

    /** Lesson i of topic as the topic shows it, with the given progress saved in bookmark.db. */
    public LessonEntry seed(TopicEntry topic, int i, int listenPractice, int reading, int talk) {
        LessonEntry lesson = new MexuDatabase(context).getLessonList(topic).get(i);
        lesson.setPercentListen(listenPractice);
        lesson.setPercentRead(reading);
        lesson.setPercentTalk(talk);
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.saveLesson(lesson);
        db.close();
        return lesson;
    }

    /** The percent the topic map shows for the first topic (Greetings). */
    public int topicPercent() {
        ArrayList<LevelEntry> levels = new MexuDatabase(context).getLevelList();
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.applyTopicProgress(levels);
        db.close();
        return levels.get(0).getTopicList().get(0).getPercent();
    }

    /** The intent the speaking quiz starts when its round ends. */
    public Intent resultIntent(LessonEntry lesson) {
        return new Intent(context, LessonActivityV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("entry", lesson).putExtra("fragment", 5);
    }

}
