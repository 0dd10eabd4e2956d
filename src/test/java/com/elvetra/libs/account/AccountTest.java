/*
 * Runs the account flows end to end on LessonHost, whose context, waitUntil and saved() helpers it
 * uses, against StandInServer, reset before each test. signIn() walks the sign-in screen, the
 * account picker and the returned result, waits until the screen closes and the backup threads are
 * done, then gives back the screen sign-in opened next. practise() writes lesson progress to the
 * bookmark database, so the sign-out, restore and backup tests can compare what the device holds
 * with what the back end holds.
 */
package com.elvetra.libs.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import app.helper.UserPrefs;

import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.LessonHost;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.TopicEntry;
import com.elvetra.mexu.entry_account.MexuBackupController;
import com.elvetra.mexu.entry_account.MexuUser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import server.Sessions;
import server.StandInServer;
import signin.AccountPickerActivity;

/**
 * Sign-in with a typed test account (the sign-in services' stand-in screen), the profile screen, and the
 * progress backup and restore, against the stand-in account back end.
 */
public class AccountTest extends LessonHost {
    /** The account back end without the accounts and backups an earlier test made. */
    @Before
    public void freshAccountBackEnd() {
        StandInServer.reset();
    }

    /** Signs in from the account menu item's screen; returns the screen it opens next. */
    Intent signIn(int button, String name, String email) {
        Intent start = new Intent(context, SignInActivity.class).putExtra("type_signin", 1);
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class, start).setup().get();
        activity.findViewById(button).performClick();
        // The click only records a start-for-result; nothing is launched, so the test builds the
        // picker from that intent and hands its answer back with receiveResult.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        AccountPickerActivity picker = Robolectric.buildActivity(AccountPickerActivity.class, asked.intent).setup().get();
        picker.nameInput.setText(name);
        picker.emailInput.setText(email);
        // OK sets the picker's result code and data, which the next line delivers to the sign-in
        // screen.
        picker.okButton.performClick();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Sign-in goes on off the main thread; the screen finishing marks its end, but backup
        // threads may still be running after it.
        waitUntil(activity::isFinishing, "the sign-in screen to close");
        waitForBackupThreads();
        // Read after both waits, so the screen sign-in starts next is already recorded.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sign-in fetches the backup and may restore it on threads of its own: waits until they are done (none of the
     * app's threads is just started, with no frame yet, or runs User's code).
     */
    static void waitForBackupThreads() {
        // threads first: one that ends just after the looper is seen idle has posted its reply by then
        waitUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(thread ->
                thread.getValue().length == 0 && thread.getKey().getThreadGroup() != null && !"system".equals(thread.getKey().getThreadGroup().getName())
                        || Arrays.stream(thread.getValue()).anyMatch(frame -> frame.getClassName().equals(User.class.getName())))
                && shadowOf(Looper.getMainLooper()).isIdle(), "the backup threads");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lesson progress as the lesson screens save it. */
    void practise(int topicId, int lessonId, int percent, boolean favorite) {
        BookmarkDatabase db = new BookmarkDatabase(context);
        TopicEntry topic = new TopicEntry();
        topic.setId(topicId);
        topic.setStatus(1);
        db.saveTopic(topic);
        // The lesson comes from the content database with its topic and progress overwritten; all
        // four percents get one value, so the practice sum is four times it.
        LessonEntry lesson = new MexuDatabase(context).getLesson(lessonId);
        lesson.setCate_id(topicId);
        lesson.setStatus(1);
        lesson.setPercentListenAudio(percent);
        lesson.setPercentListen(percent);
        lesson.setPercentRead(percent);
        lesson.setPercentTalk(percent);
        lesson.setFavorite(favorite);
        db.saveLesson(lesson);
        db.close();
    }

    @Test
    public void signingInWithATypedFacebookAccountShowsItsProfile() {
        Intent next = signIn(R.id.sign_in_facebook, "Demo", "demo@example.com");
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserPrefs.isLoggedIn(context));
        UserData user = (UserData) UserPrefs.getUser(context);
        // the back end's account of that email (the game center's player 1)
        assertEquals("1", user.userId);
        // The 250 coins come from the back end's record for that email, not from anything this
        // test set.
        assertEquals(250, user.coin);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        // The name shown is the back end's profile name, not the Demo typed into the picker.
        assertEquals("Demo Learner", text(account, R.id.account_name));
        assertEquals("demo@example.com", text(account, R.id.account_email));
        assertEquals("Hanoi", text(account, R.id.account_location));
        assertEquals("Male", text(account, R.id.account_gender));
    }

    @Test
    public void profileEditsAreSaved_anAvatarIsUploaded() throws IOException {
        Intent next = signIn(R.id.sign_in_google, "Lan", "lan@example.com");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        assertEquals("Lan", text(account, R.id.account_name));

        account.findViewById(R.id.account_location_row).performClick();
        ((EditText) account.customView()).setText("Da Nang");
        // Each edit dialog is confirmed with its second button; the row and the stored user both
        // change on confirm.
        account.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        account.findViewById(R.id.account_gender_row).performClick();
        account.customView().findViewById(R.id.gender_second).performClick();
        account.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        assertEquals("Da Nang", text(account, R.id.account_location));
        assertEquals("Female", text(account, R.id.account_gender));
        UserData user = (UserData) UserPrefs.getUser(context);
        assertEquals("Da Nang", user.location);
        // The stored user has the new values with no wait, while the avatar below needs one for
        // its upload.
        assertEquals(UserData.Gender.FEMALE, user.gender);

        account.findViewById(R.id.account_avatar_row).performClick();
        account.customView().findViewById(R.id.avatar_gallery).performClick();
        // The gallery choice asks for content with ACTION_GET_CONTENT; the test answers with a
        // small file it writes itself.
        ShadowActivity.IntentForResult pick = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(context.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        shadowOf(account).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Done once the stored avatar link starts with the back end's avatar path, which it gets
        // only after the upload.
        waitUntil(() -> ((UserData) UserPrefs.getUser(context)).avatarLink.startsWith("https://api.service.example/v2/avatar/"), "the avatar upload");
    }

    @Test
    public void signingOutBacksUpAndClears_signingInOnAFreshInstallRestores() {
        practise(1, 101, 40, true);
        // Progress is saved before signing in, so sign-out has it to back up.
        assertEquals(AccountActivity.class.getName(), signIn(R.id.sign_in_facebook, "Tom", "tom@example.com").getComponent().getClassName());
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.account_logout).performClick();
        waitUntil(account::isFinishing, "the sign-out");
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserPrefs.isLoggedIn(context));
        // Sign-out sets coins to 0 and removes lesson 101's saved progress, so saved(101) is null.
        assertEquals(0, UserPrefs.getCoin(context));
        assertEquals(null, saved(101));

        // a fresh install: no settings, no progress
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().commit();
        // Removing bookmark.db drops progress and favorites, so whatever the next sign-in shows
        // came from the backup.
        context.deleteDatabase("bookmark.db");
        signIn(R.id.sign_in_facebook, "Tom", "tom@example.com");
        LessonEntry restored = saved(101);
        // 40 is the percent practise wrote before the first sign-in, brought back from the backup.
        assertEquals(40, restored.getPercentReading());
        assertEquals(40, restored.getPercentTalk());
        BookmarkDatabase db = new BookmarkDatabase(context);
        assertTrue(db.getFavoriteLessonIds().contains(101));
        db.close();
    }

    @Test
    public void theBackupHoldsFavoritesRemindsAndEachLessonsProgress() throws Exception {
        practise(2, 201, 30, true);
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.addRemindWord(new MexuDatabase(context).getWord(2001));
        db.close();
        MexuBackupController controller = new MexuBackupController(context);
        // The backup string holds favorites, reminds and topics arrays, each topic with a lessons
        // array of per-lesson percents.
        JSONObject json = new JSONObject(controller.getJsonBackup());
        assertEquals(201, json.getJSONArray("favorites").getInt(0));
        assertEquals(2001, json.getJSONArray("reminds").getInt(0));
        JSONObject topic = json.getJSONArray("topics").getJSONObject(0);
        assertEquals(2, topic.getInt("topicId"));
        JSONObject lesson = topic.getJSONArray("lessons").getJSONObject(0);
        assertEquals(201, lesson.getInt("lessonId"));
        assertEquals(30, lesson.getInt("percentTalk"));
        // practice: the sum of the four percents
        assertEquals(120, controller.getPracticeValueFromJson(json.toString()));
        // The local database gives the same 120 (4 x 30) as the JSON, so device and backup compare
        // on one scale.
        assertEquals(120, controller.getPracticeValueFromLocal());
    }

    @Test
    public void aBackupThatCannotBeReadLeavesTheDevicesProgress() {
        practise(1, 101, 40, true);
        UserPrefs.addCoin(context, 50);
        int coins = UserPrefs.getCoin(context);
        // Not valid JSON: restore leaves lesson progress and coins as they were.
        new MexuBackupController(context).restore("{broken", 0L);
        assertEquals(40, saved(101).getPercentReading());
        assertEquals(coins, UserPrefs.getCoin(context));
    }

    /** backupGetData's reply code: 200 restored, 1 not. */
    int fetchBackup(MexuUser user) {
        // A one-slot array, since the handler lambda cannot assign a local; 0 means no reply yet.
        int[] code = new int[1];
        // The handler runs on the main looper, so the reply code arrives only as that looper runs.
        user.backupGetData(context, new Handler(Looper.getMainLooper(), m -> {
            code[0] = m.arg1;
            return true;
        }));
        waitUntil(() -> code[0] != 0, "the backup fetch");
        return code[0];
    }

    @Test
    public void aBackupIsRestoredOnlyWhenItHoldsMoreProgressThanTheDevice() {
        UserData data = new UserData();
        // A session for account 7 is opened on the back end directly, so no sign-in screens are
        // needed.
        data.accessToken = Sessions.open("7", "Kim", "kim@example.com", "");
        MexuUser user = new MexuUser(data);
        practise(1, 101, 20, false);
        int[] posted = new int[1];
        // Uploads the device's 20 percent as the backup; 200 is the success reply.
        user.backupPostData(context, true, new Handler(Looper.getMainLooper(), m -> {
            posted[0] = m.arg1;
            return true;
        }));
        waitUntil(() -> posted[0] != 0, "the backup upload");
        assertEquals(200, posted[0]);

        practise(1, 101, 50, false);
        // The device now has 50, more than the backup's 20, so the fetch answers 1 and the device
        // keeps 50.
        assertEquals(1, fetchBackup(user));
        assertEquals(50, saved(101).getPercentReading());

        practise(1, 101, 10, false);
        // With 10 on the device the backup's 20 is more, so it is restored: reply 200 and lesson
        // 101 back at 20.
        assertEquals(200, fetchBackup(user));
        assertEquals(20, saved(101).getPercentReading());
    }
}
