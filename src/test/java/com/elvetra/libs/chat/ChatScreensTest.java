/*
 * Checks the chat screens by launching each activity as its caller would. The history tests first
 * write rows straight into the chat database through saveConversation. They then use waitUntil to
 * run the main looper until the screen's list has an adapter, because the lists get theirs some
 * time after setup returns. The filter and rating tests drive their screens directly and read the
 * dialogs, results and finishing state through Robolectric shadows.
 */
package com.elvetra.libs.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.ads.ChatDatabase;

import com.elvetra.libs.translate.TranslateActivityV2;
import com.elvetra.mexu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The chat history list and conversation, the partner filter and the rating, started as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Set from the test application in setUp. It is used to open ChatDatabase and to read string
     * resources.
     */
    Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** A conversation as the chat saves it in chat.db's log_tbl. */
    long saveConversation(String partner, String nation, String date, String conversation) {
        // Writes the row under the column names the chat uses and returns the row id from insert,
        // which is -1 if the insert fails. The helper is closed straight away, so each call stands
        // alone. The conversation is a JSON array of message objects, each with a mine flag.
        ChatDatabase db = new ChatDatabase(context);
        ContentValues row = new ContentValues();
        row.put("partner", partner);
        row.put("nation", nation);
        row.put("date", date);
        row.put("conversation", conversation);
        long id = db.getWritableDatabase().insert("log_tbl", null, row);
        db.close();
        return id;
    }

    static void waitUntil(BooleanSupplier condition) {
        // Fifteen seconds of wall-clock time. Each pass advances the main looper by 20 ms of
        // virtual time and then sleeps 10 ms of real time, so work on other threads can post its
        // result.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheConversations_aRowOpensItsDetail_aDeletedOneDisappears() {
        // The conversation saved second, with the later date, is expected at position 0, so the
        // list runs newest first.
        saveConversation("Anna", "UK", "2024-05-01", "[{\"message\":\"Hello\",\"mine\":false}]");
        long newest = saveConversation("Ben", "US", "2024-05-02", "[{\"message\":\"Hi there\",\"mine\":true}]");
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.history_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ben", text(list.getAdapter().getView(0, null, list), R.id.history_partner));
        assertEquals("Anna", text(list.getAdapter().getView(1, null, list), R.id.history_partner));

        // Position 0 is the newest row, so the detail intent must carry the id returned by the
        // second insert.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the row id as an int extra. getIntExtra returns an int, and Java
        // widens it to a long so it can be compared with the long from insert.
        assertEquals(newest, detail.getIntExtra("id", -1));

        View clear = activity.findViewById(R.id.history_clear);
        assertEquals(View.VISIBLE, clear.getVisibility());
        // Clear leaves the rows in place. getView is called again after the click so the row is
        // built in its current state before its delete button is pressed.
        clear.performClick();
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.history_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The delete is checked in the database as well as in the adapter, through a new
        // ChatDatabase. The row left is the one saved first.
        assertEquals(1, new ChatDatabase(context).getHistoryList().size());
        assertEquals("Anna", new ChatDatabase(context).getHistoryList().get(0).getPartner());
    }

    @Test
    public void theDetailShowsTheLines_aLineOpensTheTranslateScreen() {
        // Two lines, and only the second is marked mine. The detail shows them in stored order, so
        // the second line is at position 1.
        long id = saveConversation("Anna", "UK", "2024-05-01",
                "[{\"message\":\"Where are you from?\",\"mine\":false},{\"message\":\"I am from Hanoi.\",\"mine\":true}]");
        Intent intent = new Intent(context, HistoryDetailActivity.class).putExtra("id", (int) id);
        HistoryDetailActivity activity = Robolectric.buildActivity(HistoryDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("I am from Hanoi.", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

        // Clicking a line opens the translate screen with that line's text as the sentence extra.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent translate = shadowOf(activity).getNextStartedActivity();
        assertEquals(TranslateActivityV2.class.getName(), translate.getComponent().getClassName());
        assertEquals("I am from Hanoi.", translate.getStringExtra("sentence"));
    }

    @Test
    public void theFilterRefusesWithoutABillingKey_paidFiltersAreGatedForAnUnpaidUser() {
        // Opening the screen shows a refusal dialog at once. It is kept and only dismissed at the
        // end, after the paid filter and OK are checked beneath it.
        ChatFilterActivity activity = Robolectric.buildActivity(ChatFilterActivity.class).setup().get();
        AlertDialog refusal = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Base64 must not be empty", shadowOf(refusal).getMessage().toString());

        ToggleButton male = activity.findViewById(R.id.filter_gender_male);
        // For an unpaid user a paid toggle is unchecked again after the click, and an upgrade
        // dialog opens instead.
        male.performClick();
        assertFalse(male.isChecked());
        AlertDialog upgrade = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.chat_upgrade_title), shadowOf(upgrade).getTitle().toString());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // OK still returns RESULT_OK, with a gender extra of 2 after the male toggle was refused.
        activity.findViewById(R.id.filter_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("gender", -1));

        // The refusal dialog's neutral button closes the whole screen.
        refusal.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ratingReturnsTheStarsChosen() {
        ChatRatingActivity activity = Robolectric.buildActivity(ChatRatingActivity.class).setup().get();
        // The fourth star button returns 4 as the result code, not RESULT_OK, and finishes the
        // screen.
        activity.findViewById(R.id.rating_4).performClick();
        assertEquals(4, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
