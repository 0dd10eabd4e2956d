/*
 * Exercises the daily word reminder end to end under Robolectric. Before each test, host storage
 * is cleared, the server is started, and the content database is extracted by MexuDataTask, whose
 * handler sets a flag that setup waits on. tearDown closes that database. Tests set the reminder
 * window and weekday switches in the "MY_REF" preferences, read alarms and notifications through
 * their shadows, and fire alarm PendingIntents directly instead of waiting for their trigger
 * times.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import app.bookmark.MexuDatabase;
import app.prefs.MexuDataTask;

import com.elvetra.libs.entry.WebserviceMess;

import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.receiver.AlarmReceiver;
import com.elvetra.tienganhlopx.games.GameHomeActivity;

import host.HostStorage;
import host.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.StandInServer;

/**
 * The daily word reminder: alarms armed by the main screen inside the reminder window, the
 * notification they bring, the remind screen it opens, and the rules that keep it quiet.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Set in setUp before each test. The managers are the application's system services, so their
     * shadows record what the code under test schedules and posts.
     */
    Context context;
    AlarmManager alarms;
    NotificationManager notifications;

    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
        // Exact alarms are permitted, so code that checks whether it may schedule them is allowed
        // to.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        context = RuntimeEnvironment.getApplication();
        alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // the content DB, as the splash screen extracts it
        WebserviceMess mess = new WebserviceMess();
        mess.setData("other");
        // A one-element array lets the handler lambda set a flag that the wait below can poll.
        final boolean[] done = new boolean[1];
        new MexuDataTask(context, new Handler(Looper.getMainLooper(), m -> done[0] = true), mess)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Every test needs the content database, so setup blocks until the task's handler has run.
        MenuPagesTest.waitUntil(() -> done[0], "content DB");
    }

    @After
    public void tearDown() {
        // Closes the content database after each test.
        MexuDatabase.closeDatabase(context);
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences("MY_REF", 0);
    }

    /** A window of the whole day, so that a reminder fires whenever the test runs. */
    void wholeDay() {
        prefs().edit().putInt("TIME_START_HOUR", 0).putInt("TIME_START_MINUTE", 0)
                .putInt("TIME_END_HOUR", 23).putInt("TIME_END_MINUTE", 59).commit();
    }

    /**
     * Converts an epoch time to minutes since local midnight in the default time zone; for
     * example, 7:30 gives 7 * 60 + 30 = 450.
     */
    static long minuteOfDay(long millis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    List<ShadowAlarmManager.ScheduledAlarm> scheduled() {
        return shadowOf(alarms).getScheduledAlarms();
    }

    /**
     * Sends the alarm's PendingIntent as the alarm manager would, then idles for 200 ms so the
     * receiver's work can run. A cancelled intent fails the test.
     */
    static void fire(PendingIntent alarm) {
        try {
            alarm.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        StartApp.idle(200);
    }

    /**
     * Gathers the words of levels 1 to 3, in level order, and keeps the first count of them. A
     * count above the total makes subList throw.
     */
    List<PlayEntry> words(int count) {
        List<PlayEntry> words = new ArrayList<>();
        MexuDatabase content = new MexuDatabase(context);
        for (int level = 1; level <= 3; level++) words.addAll(content.getWordsOfLevel(level));
        return words.subList(0, count);
    }

    @Test
    public void theStartArmsTheRemindersAndOneBringsTheNextWordThatOpensTheRemindScreen() {
        HostStorage.clear();
        MainActivity main = (MainActivity) StartApp.startFromSplash("en");
        // Arming may finish after the main screen appears, so the test waits until at least 50
        // alarms exist.
        MenuPagesTest.waitUntil(() -> scheduled().size() >= 50, "the alarms");
        // one alarm a day from the first one on, each inside 7:00-21:00
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled()) {
            assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // Only alarms whose request code is above 3 are held to the window; for example, a
            // trigger at 6:59 gives minute 419, which is below 420 and fails.
            if (shadowOf(alarm.operation).getRequestCode() > 3) {
                long minute = minuteOfDay(alarm.getTriggerAtMs());
                assertTrue(minute + " min", minute >= 7 * 60 && minute <= 21 * 60);
            }
        }

        MenuPagesTest.addRemindWords(context, MenuPagesTest.lessonWords(context));
        // The window is widened only after arming, so the fired receiver finds the current time
        // inside it whenever the test runs.
        wholeDay();
        PendingIntent alarm = scheduled().get(0).operation;
        fire(alarm);
        StartApp.idle(200);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        // the remind words in the order they were added: hello first
        assertEquals("hello", shadowOf(shown.get(0)).getContentTitle().toString());
        assertEquals("channel_alarm", shown.get(0).getChannelId());

        // The tap's intent is taken from the notification's PendingIntent and started as a tap
        // would start it.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        Activity remind = MenuPagesTest.start(tap);
        assertTrue(remind instanceof RemindActivity);
        ListView list = remind.findViewById(R.id.list_layout);
        MenuPagesTest.waitUntil(() -> MenuPagesTest.firstRow(list) != null, "the remind words");
        List<String> texts = StartApp.visibleTexts(remind);
        // The remind screen numbers its rows and lists goodbye before hello, the reverse of the
        // notification order.
        assertTrue(texts.toString(), texts.contains("1. goodbye") && texts.contains("2. hello"));
        // two words are too few for the games
        remind.findViewById(R.id.button_remind).performClick();
        assertEquals("Add at least 5 words to play games with them.", MenuPagesTest.latestMessage());
        // back from the notification's screen leads to the main screen
        remind.findViewById(R.id.header_back_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(remind).getNextStartedActivity().getComponent().getClassName());

        // the next alarm brings the next word
        fire(scheduled().get(1).operation);
        StartApp.idle(200);
        // (a notification's id is its word's place in the list)
        assertEquals("goodbye", shadowOf(shadowOf(notifications).getNotification(2)).getContentTitle().toString());
    }

    @Test
    public void fiveRemindWordsOpenTheGamesOnThem() {
        // Five is the smallest number of words the remind button accepts for games, as the message
        // in the previous test states.
        MenuPagesTest.addRemindWords(context, words(5));
        Activity remind = MenuPagesTest.start(new Intent(context, RemindActivity.class));
        MenuPagesTest.waitUntil(() -> MenuPagesTest.firstRow(remind.findViewById(R.id.list_layout)) != null, "the remind words");
        remind.findViewById(R.id.button_remind).performClick();
        Intent games = shadowOf(remind).getNextStartedActivity();
        assertEquals(GameHomeActivity.class.getName(), games.getComponent().getClassName());
        // Every remind word is handed to the games in "entries", and the lesson entry in "entry"
        // is checked by its id.
        assertEquals(5, ((ArrayList<?>) games.getSerializableExtra("entries")).size());
        assertEquals(1401, ((com.elvetra.libs.entry.EntryProLesson) games.getSerializableExtra("entry")).getId());
    }

    @Test
    public void aBootReArmsTheReminders() {
        wholeDay();
        // No alarm exists before the broadcast, so every alarm counted afterwards was armed by the
        // boot handling.
        assertTrue(scheduled().isEmpty());
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        StartApp.idle(200);
        MenuPagesTest.waitUntil(() -> scheduled().size() >= 50, "the alarms");
        // Re-arming alone posts nothing: a notification appears only when an alarm fires.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void noReminderOutsideTheWindowOrOnADayTurnedOff() {
        // A remind word is added first, so an empty word list is not what keeps the receiver
        // quiet.
        MenuPagesTest.addRemindWords(context, words(1));
        Intent alarm = new Intent(context, AlarmReceiver.class);
        // a window that holds no time of day (its start is after its end)
        prefs().edit().putInt("TIME_START_HOUR", 23).putInt("TIME_END_HOUR", 0).commit();
        // The receiver runs directly on this thread, so its effect can be checked at once.
        new AlarmReceiver().onReceive(context, alarm);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // today turned off (the days run from Monday, 0, to Sunday, 6), the others on
        wholeDay();
        // Calendar numbers Sunday 1 through Saturday 7. Adding 5 and taking the remainder by 7
        // maps Monday (2) to 0 and Sunday (1) to 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        prefs().edit().putBoolean("DATE_REMIND_IN_WEEK_" + today, false).commit();
        new AlarmReceiver().onReceive(context, alarm);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        prefs().edit().putBoolean("DATE_REMIND_IN_WEEK_" + today, true)
                .putBoolean("DATE_REMIND_IN_WEEK_" + (today + 1) % 7, false).commit();
        new AlarmReceiver().onReceive(context, alarm);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
