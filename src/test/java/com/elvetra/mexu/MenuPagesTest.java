/*
 * Drives the app's menu pages through Robolectric after a full start from the splash screen. Each
 * test seeds content or bookmark data, picks a main-menu item with openFromMenu, which hands the
 * started intent to start, and then checks what the page shows or saves. Every activity opened
 * this way is kept in CONTROLLERS, so leave can run its lifecycle down to destroyed. setUp clears
 * host storage, starts StandInServer and permits exact alarms before launching, and tearDown
 * closes the content database after each test. waitUntil and StartApp.idle give posted and
 * background work time to finish before assertions read the screen, the preferences or the
 * databases.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import app.data.AppPrefs;
import app.helper.UserPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.account.AccountActivity;
import com.elvetra.libs.account.SignInActivity;
import com.elvetra.libs.entry_account.UserData;

import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.entry.TopicEntry;
import com.elvetra.mexu.gamecenter.GameCenterTestSupport;

import host.HostStorage;
import host.StartApp;

import lesson.ui.WordEntryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The menu pages, each opened from the main screen's menu after the start, on the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuPagesTest {
    Context context;
    /**
     * The activity returned by the English start; every test opens its pages from this activity's
     * options menu.
     */
    MainActivity main;

    @Before
    public void setUp() {
        // Runs before the server and the start, so the start below works from cleared host
        // storage.
        HostStorage.clear();
        StandInServer.start();
        // the user allows "Alarms & reminders" (exact alarms need it from Android 12)
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        context = RuntimeEnvironment.getApplication();
        main = (MainActivity) StartApp.startFromSplash("en");
    }

    @After
    public void tearDown() {
        MexuDatabase.closeDatabase(context);
    }

    /** Picks the main menu's item titled title and starts the screen it opens. */
    static Activity openFromMenu(MainActivity main, int title) {
        // A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so the items match
        // what the real menu would show.
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            // The resource id is resolved in the activity's locale, and getTitle returns a
            // CharSequence, so both sides are compared as strings; the first matching item wins.
            if (main.getString(title).equals(String.valueOf(menu.getItem(i).getTitle()))) {
                main.onOptionsItemSelected(menu.getItem(i));
                // The shadow records the intent the item started instead of launching it, and
                // start builds that activity.
                return start(shadowOf(main).getNextStartedActivity());
            }
        }
        // Reached only when no item's title equals the requested string.
        throw new AssertionError("no menu item " + main.getString(title));
    }

    /**
     * Filled by start with each activity it builds, so that leave can find the controller that
     * drives that activity's lifecycle.
     */
    static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    /** Leaves a screen (back): finishes it and runs it down to destroyed. */
    static void leave(Activity activity) {
        // finish comes first so the activity reports isFinishing while it is paused, stopped and
        // destroyed.
        activity.finish();
        // The lookup gives null, and this call throws, for an activity that was not built by
        // start.
        CONTROLLERS.get(activity).pause().stop().destroy();
        // 200 ms of looper time lets work posted during teardown run.
        StartApp.idle(200);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        // A null intent means the menu item started no activity.
        assertNotNull("nothing started", intent);
        try {
            // The intent must name its component explicitly, since the class to build is loaded
            // from that component's class name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible on the new activity.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            // 800 ms of looper time lets the page's posted loading run before the caller reads it.
            StartApp.idle(800);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void waitUntil(BooleanSupplier condition, String what) {
        // The deadline is measured in wall-clock time because the condition may depend on
        // background threads, not only on the looper.
        long end = System.currentTimeMillis() + 20000;
        // The condition is tested before any idling, so one that already holds returns at once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Each round runs 50 ms of the main looper, so results posted from other threads can
            // land.
            StartApp.idle(50);
        }
    }

    /** The words of the first lesson (hello, goodbye), as its word list shows them. */
    static ArrayList<PlayEntry> lessonWords(Context context) {
        return new MexuDatabase(context).getWordsByTopicLesson(1, 101);
    }

    static void addRemindWords(Context context, List<PlayEntry> words) {
        // what the lesson word list's "add to remind" menu item saves
        BookmarkDatabase db = new BookmarkDatabase(context);
        // Words are added in list order, hello then goodbye, so goodbye is the newest entry.
        for (PlayEntry word : words) db.addRemindWord(word);
        db.close();
    }

    static List<String> remindWordNames(Context context) {
        BookmarkDatabase db = new BookmarkDatabase(context);
        List<String> names = new ArrayList<>();
        // Names come back in the order getRemindWords returns them.
        for (PlayEntry word : db.getRemindWords()) names.add(word.getName());
        db.close();
        return names;
    }

    /**
     * Searches depth first and returns the first WordEntryView in child order, or null when the
     * tree holds none.
     */
    static WordEntryView firstRow(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WordEntryView) return (WordEntryView) child;
            // A nested group is searched once to test for a row and again to return it.
            if (child instanceof ViewGroup && firstRow((ViewGroup) child) != null) return firstRow((ViewGroup) child);
        }
        return null;
    }

    SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        return context.getSharedPreferences("MY_REF", 0);
    }

    @Test
    public void remindWordsPageListsTheWordsAddedInALessonAndRemovesOne() {
        addRemindWords(context, lessonWords(context));
        Activity page = openFromMenu(main, R.string.page_title_words_remind);
        ListView list = page.findViewById(R.id.list_layout);
        // The list fills asynchronously, so the test waits for a first row before reading any
        // text.
        waitUntil(() -> firstRow(list) != null, "the remind words");
        List<String> texts = StartApp.visibleTexts(page);
        // The newest word, goodbye, is numbered 1 and hello 2.
        assertTrue(texts.toString(), texts.contains("Words to remember") && texts.contains("1. goodbye") && texts.contains("2. hello"));

        // the newest word is on top; its menu removes it and the row slides out
        firstRow(list).findViewById(R.id.mexu_btn_word_entry_menu).performClick();
        // The popup just opened by the row's menu button is the latest one.
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Remove from reminders", popup.getMenu().getItem(0).getTitle().toString());
        // The menu item's listener is called directly with the first item, as a tap on it would
        // be.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // One second of looper time covers the slide-out and the list refresh.
        StartApp.idle(1000);
        assertEquals(List.of("hello"), remindWordNames(context));
        texts = StartApp.visibleTexts(page);
        // The remaining word is renumbered from 1.
        assertTrue(texts.toString(), texts.contains("1. hello") && !texts.contains("1. goodbye"));
    }

    @Test
    public void lessonsPageListsTheFavouriteLessons() {
        MexuDatabase content = new MexuDatabase(context);
        TopicEntry greetings = content.getLevelList().get(0).getTopicList().get(0);
        // The lesson at index 1 of the first topic of the first level is the only one saved as a
        // favourite.
        LessonEntry lesson = content.getLessonList(greetings).get(1);
        lesson.setFavorite(true);
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.saveLesson(lesson);
        db.close();
        Activity page = openFromMenu(main, R.string.drawer_title_lessons);
        ListView list = page.findViewById(R.id.list_layout);
        // The adapter is set only once the favourites have loaded; the extra 600 ms lets the rows
        // be drawn.
        waitUntil(() -> list.getAdapter() != null, "the favourite lessons");
        StartApp.idle(600);
        List<String> texts = StartApp.visibleTexts(page);
        assertTrue(texts.toString(), texts.contains("1. Introductions"));
        // A lesson that was not saved as a favourite must not appear.
        assertFalse(texts.toString(), texts.contains("Saying hello"));
    }

    @Test
    public void settingsPageSavesTheChangesAndReArmsTheReminderOnLeaving() {
        Activity page = openFromMenu(main, R.string.page_name_settings);
        page.findViewById(R.id.setting_item_time_remind).performClick();
        // Choosing the item at index 2 stores 3 reminders a day, which is the index plus one.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(3, prefs().getInt("TIME_IN_DAY", 0));
        assertEquals("3", ((TextView) page.findViewById(R.id.setting_day_label)).getText().toString());

        // Sunday off, applied
        page.findViewById(R.id.setting_item_week_day).performClick();
        AlertDialog days = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Sunday", days.getListView().getAdapter().getItem(6));
        StartApp.idle(100);
        // Clicking Sunday, at index 6, turns it off, and the negative button then applies the
        // choice.
        shadowOf(days).clickOnItem(6);
        days.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.idle(100);
        // Each default is the opposite of the expected value, so the check passes only if the
        // expected value was actually written.
        assertFalse(prefs().getBoolean("DATE_REMIND_IN_WEEK_6", true));
        assertTrue(prefs().getBoolean("DATE_REMIND_IN_WEEK_0", false));

        // the start armed the alarms a while ago; leaving the page arms them again with 3 a day
        prefs().edit().putLong("TIME_RecurringAlarm", System.currentTimeMillis() - 60000).commit();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm is cancelled, so any alarm counted afterwards comes from leaving
        // the page.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(alarm.operation);
        leave(page);
        waitUntil(() -> shadowOf(alarms).getScheduledAlarms().size() >= 50, "alarms");
        // the day's first three alarms are a quarter of the 7:00-21:00 window apart
        assertEquals(3.5 * 3600000, alarmTime(alarms, 3) - alarmTime(alarms, 2), 0);
    }

    static long alarmTime(AlarmManager alarms, int requestCode) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms are told apart by the request code of their PendingIntent; the first match is
            // returned.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) return alarm.getTriggerAtMs();
        }
        throw new AssertionError("no alarm " + requestCode);
    }

    @Test
    public void settingsTimeWindowKeepsTheStartBeforeTheEnd() {
        Activity page = openFromMenu(main, R.string.page_name_settings);
        TextView start = page.findViewById(R.id.setting_time_start), end = page.findViewById(R.id.setting_time_end);
        assertEquals("07:00", start.getText().toString());
        assertEquals("21:00", end.getText().toString());
        // a start at the end is refused, one minute before it is taken
        pickTime(page, R.id.setting_item_time_start, 21, 0);
        assertEquals("The start time must be before the end time.", latestMessage());
        // The default of 7 means a missing key also passes; the check only rules out a stored 21.
        assertEquals(7, prefs().getInt("TIME_START_HOUR", 7));
        pickTime(page, R.id.setting_item_time_start, 20, 59);
        assertEquals("20:59", start.getText().toString());
        assertEquals(59, prefs().getInt("TIME_START_MINUTE", 0));
        // an end at or before the start is refused, a later one is taken
        pickTime(page, R.id.setting_item_time_end, 20, 59);
        pickTime(page, R.id.setting_item_time_end, 6, 5);
        assertEquals(21, prefs().getInt("TIME_END_HOUR", 21));
        assertEquals("21:00", end.getText().toString());
        // 23:05 is later than the 20:59 start, so it is taken.
        pickTime(page, R.id.setting_item_time_end, 23, 5);
        assertEquals("23:05", end.getText().toString());
        assertEquals(5, prefs().getInt("TIME_END_MINUTE", 0));
    }

    static void pickTime(Activity page, int row, int hour, int minute) {
        page.findViewById(row).performClick();
        // The latest dialog is the time picker that the row click opened; its positive button
        // commits the picked time.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
    }

    static String latestMessage() {
        // Refusals are shown as the message of an AlertDialog, and this reads the most recent one.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void resultsPageShowsTheAveragesOfTheLessonsPlayed() {
        // Arguments are the lesson id and its listening, reading and talk percentages.
        saveLesson(101, 60, 50, 30);
        saveLesson(102, 91, 75, 20);
        Activity page = openFromMenu(main, R.string.page_title_results);
        // 1.5 s of looper time lets the averages load before the labels are read.
        StartApp.idle(1500);
        // listening keeps its fraction (75.5 shows as 76), reading and talk are whole averages
        assertEquals("76 %", text(page, R.id.listening_score));
        assertEquals("62 %", text(page, R.id.reading_score));
        assertEquals("25 %", text(page, R.id.talk_score));
        // the bars take their colours from these averages: above 45 good, up to 25 poor
        assertEquals(0xff4caf50, color(page, R.id.listening_score_bar));
        assertEquals(0xff4caf50, color(page, R.id.reading_score_bar));
        assertEquals(0xfff44336, color(page, R.id.talk_score_bar));
        // By the weighting shown in the summary test the overall score is about 45, not above 80,
        // and all three skills are below 80, so all are named.
        assertEquals("Practise more: listening, reading, talking.", text(page, R.id.result_summary));
        // No backup has run, so the label keeps its default text.
        assertEquals("Not backed up yet", text(page, R.id.last_backup));
    }

    static int color(Activity page, int id) {
        // The bar's background must be a ColorDrawable; its ARGB int is compared with the expected
        // colour literal.
        return ((ColorDrawable) page.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void resultsPageLeftBeforeItsAveragesArriveClosesQuietly() {
        saveLesson(101, 60, 50, 30);
        // String literals are interned, so this lock is the same object as any equal literal in
        // the app's code; the page is left while it is held.
        synchronized ("BookMarkDB") { // the page's worker waits for bookmark.db until the page is gone
            leave(openFromMenu(main, R.string.page_title_results));
        }
        // The worker runs only after the page is gone; the test passes when nothing throws.
        StartApp.idle(1500);
    }

    @Test
    public void resultsSummaryPraisesAboveEightyAndNamesEachSkillBelowIt() {
        saveLesson(101, 95, 90, 70);
        Activity page = openFromMenu(main, R.string.page_title_results);
        StartApp.idle(1500);
        // (95 + 4 * 90 + 5 * 70) / 10 = 80: not above 80, so the one skill below it is named
        assertEquals("Practise more: talking.", text(page, R.id.result_summary));
        // Saving lesson 101 again replaces its scores: keeping both rows would make talk average
        // 80, not the 90 checked below.
        saveLesson(101, 95, 90, 90);
        page = openFromMenu(main, R.string.page_title_results);
        StartApp.idle(1500);
        assertEquals("90 %", text(page, R.id.talk_score).trim());
        // (95 + 4 * 90 + 5 * 90) / 10 = 90.5 is above 80, so the page shows praise.
        assertEquals("Well done! Keep practising every day.", text(page, R.id.result_summary));
    }

    /** Taps the results page's backup button and confirms; returns the dialog once the upload has answered. */
    static SweetAlertDialog backUp(Activity page) {
        page.findViewById(R.id.btnBackup).performClick();
        // The button opens a SweetAlertDialog that asks for confirmation; its confirm button
        // starts the upload.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The dialog stays in PROGRESS_TYPE until the upload answers, then turns into a success or
        // an error dialog.
        waitUntil(() -> dialog.getAlerType() != SweetAlertDialog.PROGRESS_TYPE, "the backup's answer");
        return dialog;
    }

    @Test
    public void accountItemOpensTheSignInScreen_orOnceSignedInTheProfile() {
        // When nobody is signed in, the account item opens the sign-in screen.
        assertTrue(openFromMenu(main, R.string.account_title) instanceof SignInActivity);
        GameCenterTestSupport.signIn(context, "8", "Lan", "lan@example.com");
        Activity profile = openFromMenu(main, R.string.account_title);
        assertTrue(profile instanceof AccountActivity);
        assertEquals("Lan", text(profile, R.id.account_name));
    }

    @Test
    public void resultsPageBacksUpASignedInUsersProgressAndShowsTheDate() {
        GameCenterTestSupport.signIn(context, "8", "Lan", "lan@example.com");
        saveLesson(101, 60, 50, 30);
        Activity page = openFromMenu(main, R.string.page_title_results);
        StartApp.idle(1500);
        // The backup is taken as the signed-in user.
        SweetAlertDialog dialog = backUp(page);
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlerType());
        // Confirming the success dialog closes it before the date label is read.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Today's date in the dd/MM/yyyy pattern must appear both on the page and on the stored
        // user.
        String today = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(today, text(page, R.id.last_backup));
        assertEquals(today, ((UserData) UserPrefs.getUser(context)).lastTimeBackup);
    }

    @Test
    public void resultsPageBackupFailsForASignedOutUser() {
        Activity page = openFromMenu(main, R.string.page_title_results);
        StartApp.idle(1500);
        SweetAlertDialog dialog = backUp(page);
        // When nobody is signed in, the upload ends in an error dialog and the last-backup label
        // is left unchanged.
        assertEquals(SweetAlertDialog.ERROR_TYPE, dialog.getAlerType());
        assertEquals(context.getString(R.string.backup_failed), dialog.getContentText());
        assertEquals("Not backed up yet", text(page, R.id.last_backup));
    }

    void saveLesson(int id, int listeningPractice, int reading, int talk) {
        // Loads the lesson from the content database, sets the three percentages and stores it in
        // the bookmark database, which the results page averages.
        LessonEntry lesson = new MexuDatabase(context).getLesson(id);
        lesson.setPercentListen(listeningPractice);
        lesson.setPercentRead(reading);
        lesson.setPercentTalk(talk);
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.saveLesson(lesson);
        db.close();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void helpPageOpensTheBundledPageOfItsItem() throws Exception {
        Activity page = openFromMenu(main, R.string.help_title);
        page.findViewById(R.id.listening_textview).performClick();
        // The item's click starts the detail page, which this builds.
        Activity detail = start(shadowOf(page).getNextStartedActivity());
        assertEquals("Listening practice", text(detail, R.id.txtHeaderText));
        String url = ((ShadowWebView) shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView))).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/activity_help_listening_practice.html", url);
        // AssetManager.open throws when the file is missing, so this checks that the page is
        // bundled.
        context.getAssets().open("html/activity_help_listening_practice.html").close();

        // in Vietnamese, the page's _vi variant
        AppPrefs.setCodeLanguage(context, "vi");
        // With Vietnamese saved, the learning item opens the _vi page.
        page.findViewById(R.id.learning_textview).performClick();
        detail = start(shadowOf(page).getNextStartedActivity());
        url = ((ShadowWebView) shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView))).getLastLoadedUrl();
        assertEquals("file:///android_asset/html/activity_help_vi.html", url);
        context.getAssets().open("html/activity_help_vi.html").close();
    }

    @Test
    public void choosingAnotherLanguageSavesItAndRebuildsTheSavedWords() {
        addRemindWords(context, lessonWords(context));
        // The auto id of the first remind word before the switch; re-created rows get larger ids.
        int oldId = new BookmarkDatabase(context).getNextRemindWord(-1).getAutoId();
        Activity page = openFromMenu(main, R.string.CHOOSE_LANG);
        ListView list = page.findViewById(R.id.listView);
        assertEquals(4, list.getAdapter().getCount());
        // The row is built straight from the adapter, so its view and position can be passed to
        // performItemClick.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Tiếng Việt", ((TextView) row.findViewById(R.id.txtLanguageName)).getText().toString());
        list.performItemClick(row, 1, 1);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Switch the app to Tiếng Việt?"));
        // Only confirming saves the language code and name, then finishes the page with result
        // code 200.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.idle(100);
        assertEquals("vi", AppPrefs.getCodeLanguage(context));
        assertEquals("Tiếng Việt", AppPrefs.getLanguage(context));
        assertTrue(page.isFinishing());
        assertEquals(200, shadowOf(page).getResultCode());
        // the remind words are fetched again from the new language's content DB
        waitUntil(() -> new BookmarkDatabase(context).getNextRemindWord(-1).getAutoId() > oldId, "the rebuilt remind words");
        assertEquals(List.of("goodbye", "hello"), remindWordNames(context));
        assertEquals("sqlite_other_v3.db", prefs().getString("SDCARD_DB_NAME", ""));
    }
}
