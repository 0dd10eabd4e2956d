/*
 * Opens SettingSpeakingConversationActivity with two role names in the persons extra, picks a role
 * and a difficulty from the dialogs their rows open, and checks both the shown labels and what
 * AppPrefs then returns. The rows start on the first name and on Normal.
 */
package com.elvetra.libs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import app.data.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Role-play settings: the chosen role and difficulty are kept for the conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingSpeakingConversationActivityTest {

    @Test
    public void chosenRoleAndDifficultyAreKept() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingSpeakingConversationActivity.class)
                .putExtra("persons", new String[]{"Anna", "Ben"});
        SettingSpeakingConversationActivity activity =
                Robolectric.buildActivity(SettingSpeakingConversationActivity.class, intent).setup().get();
        assertEquals("Anna", ((TextView) activity.findViewById(R.id.person_num)).getText().toString());
        assertEquals("Normal", ((TextView) activity.findViewById(R.id.difficult_num)).getText().toString());

        activity.findViewById(R.id.person_choose).performClick();
        // Item 1 is the second name in the persons array, Ben.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        activity.findViewById(R.id.difficult).performClick();
        // Item 3 of the difficulty list reads Easy; what is stored is that list position, as the
        // AppPrefs check below shows.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(3);

        assertEquals("Ben", ((TextView) activity.findViewById(R.id.person_num)).getText().toString());
        assertEquals("Easy", ((TextView) activity.findViewById(R.id.difficult_num)).getText().toString());
        // The role is kept as an index into the persons array passed in, 1 for Ben, not as the
        // name.
        assertEquals(1, AppPrefs.getSpeakingPerson(activity));
        assertEquals(3, AppPrefs.getSpeakingDifficulty(activity));
    }
}
