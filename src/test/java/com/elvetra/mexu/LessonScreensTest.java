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
import com.elvetra.mexu.entry.TopicEntry;

import host.HostStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The topic's lesson list and the lesson screens, opened the way the lesson row opens them, with the
 * lesson audio fetched from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {
    Context context;

    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
        // every data source plays as a 7.5 s track (lesson 101's length)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(7500, 0));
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

    @After
    public void tearDown() {
        MexuDatabase.closeDatabase(context);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void waitUntil(BooleanSupplier condition, String what) {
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

    /** The first topic of the topic map (Greetings), opened as the map opens it. */
    TopicActivityV2 openTopic() {
        TopicEntry topic = new MexuDatabase(context).getLevelList().get(0).getTopicList().get(0);
        Intent intent = new Intent(context, TopicActivityV2.class).putExtra("entry", topic);
        TopicActivityV2 activity = Robolectric.buildActivity(TopicActivityV2.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lesson_list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), "lesson list");
        idle(600);
        return activity;
    }

    /** The row of lesson i (0 is the topic's first lesson). */
    static View row(TopicActivityV2 activity, int i) {
        ListView list = activity.findViewById(R.id.lesson_list);
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Starts the lesson activity of intent; the audio download runs against the stand-in server. */
    LessonActivityV2 openLesson(Intent intent) {
        LessonActivityV2 activity = Robolectric.buildActivity(LessonActivityV2.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadow.getNextStartedActivityForResult()) != null
                && ActivityDownloadLibs.class.getName().equals(started[0].intent.getComponent().getClassName()), "audio download");
        ShadowActivity.IntentForResult download = started[0];
        ActivityDownloadLibs downloader = Robolectric.buildActivity(ActivityDownloadLibs.class, download.intent).setup().get();
        waitUntil(downloader::isFinishing, "download to finish");
        assertEquals(200, shadowOf(downloader).getResultCode());
        shadow.receiveResult(download.intent, shadowOf(downloader).getResultCode(), shadowOf(downloader).getResultIntent());
        waitUntil(() -> fragment(activity) != null && fragment(activity).getView() != null, "lesson screen");
        idle(1500);
        return activity;
    }

    static Fragment fragment(LessonActivityV2 activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("fragment");
    }

    /** Lesson id as bookmark.db holds it, or null. */
    LessonEntry saved(int lessonId) {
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

    void clickPositive() {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    static TextView text(View root, int id) {
        return root.findViewById(id);
    }
    @Test
    public void openingATopicListsItsLessons() {
        TopicActivityV2 topic = openTopic();
        assertEquals("1. Saying hello", text(row(topic, 0), R.id.titleView).getText().toString());
        assertEquals("2. Introductions", text(row(topic, 1), R.id.titleView).getText().toString());
    }

    @Test
    public void thePlayerPlaysTheLessonAndSavesListeningProgress() {
        TopicActivityV2 topic = openTopic();
        row(topic, 0).findViewById(R.id.vocabularyButton).performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("fragment", 0));
        LessonActivityV2 lesson = openLesson(intent);
        assertTrue(fragment(lesson) instanceof app.lesson.LessonPlayerFragment);
        lesson.findViewById(R.id.btn_pause_resume).performClick();
        assertTrue(lesson.isPlaying());
        // one percent of listening per 4 s of playing, saved each step
        waitUntil(() -> saved(101) != null && saved(101).getPercentListening() == 1, "listening progress");
        TextView percent = lesson.findViewById(R.id.percent_text);
        waitUntil(() -> percent.getText().toString().equals("1 %"), "percent shown");
    }
    @Test
    public void aLockedSkillOpensForFiveCoins_listeningPracticeSavesEachRightSentence() {
        TopicActivityV2 topic = openTopic();
        row(topic, 0).findViewById(R.id.listeningButton).performClick();
        assertNull("locked below 20 % listening", shadowOf(topic).getNextStartedActivity());
        clickPositive();
        assertEquals(95, UserPrefs.getCoin(context));
        assertEquals(1, saved(101).getPercentListeningPractice());
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("fragment", 0));
        LessonActivityV2 lesson = openLesson(intent);
        assertTrue(fragment(lesson) instanceof app.lesson.ListeningFragment);
        lesson.findViewById(R.id.button_next).performClick();
        ViewGroup overlay = lesson.findViewById(R.id.layout_parent);
        waitUntil(() -> overlay.getChildCount() == 2, "the first sentence's words");
        idle(1000);
        // "Saying hello": tap the words in order
        for (String word : new String[]{"Saying", "hello"}) {
            for (int i = 0; i < overlay.getChildCount(); i++) {
                tile.WordTile tile = (tile.WordTile) overlay.getChildAt(i);
                if (tile.getWord().equals(word)) tile.performClick();
            }
            idle(500);
        }
        // one sentence of four: 25 %, which earns 5 coins
        waitUntil(() -> saved(101).getPercentListeningPractice() == 25, "listening practice saved");
        assertEquals(100, UserPrefs.getCoin(context));
    }

    @Test
    public void aLockedSkillStaysLockedWithoutEnoughCoins() {
        UserPrefs.addCoin(context, 4 - UserPrefs.getCoin(context));
        TopicActivityV2 topic = openTopic();
        row(topic, 0).findViewById(R.id.talkButton).performClick();
        clickPositive();
        assertNull(shadowOf(topic).getNextStartedActivity());
        assertEquals(4, UserPrefs.getCoin(context));
        assertEquals(0, saved(101) == null ? 0 : saved(101).getPercentTalk());
    }
}
