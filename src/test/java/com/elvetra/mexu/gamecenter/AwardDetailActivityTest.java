/*
 * Takes a signed-in user through claiming a prize on the award detail screen. The contact dialog
 * is prefilled from the user stored by signIn. A malformed email is refused and a valid one is
 * accepted. Opening the screen again then finds the prize processed and its card details ready.
 */
package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvetra.mexu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AwardDetailActivityTest {
    @Before
    public void setUp() {
        GameCenterTestSupport.freshServer();
        GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "1", "Demo Learner", "demo@example.com");
    }

    /**
     * Opens award "1" and runs the main looper until the award has loaded, because the reply
     * arrives from another thread.
     */
    private static AwardDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AwardDetailActivity.class).putExtra("id", "1");
        AwardDetailActivity activity = Robolectric.buildActivity(AwardDetailActivity.class, intent).setup().get();
        await(() -> activity.award != null);
        return activity;
    }

    private static String action(AwardDetailActivity activity) {
        return activity.<android.widget.TextView>findViewById(R.id.tvAction).getText().toString();
    }

    @Test
    public void confirmsContactDetailsThenShowsThePrize() {
        AwardDetailActivity activity = open();
        assertEquals("Confirm your contact details", action(activity));

        activity.findViewById(R.id.tvAction).performClick();
        // The phone field is prefilled from the mobile number that signIn stored.
        assertEquals("0912345678", activity.etPhone.getText().toString());
        activity.etEmail.setText("demo@example");
        // This dialog button submits the edited contact details.
        activity.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        // a wrong email is refused on the spot; the dialog stays open
        assertEquals(activity.getString(R.string.invalid_email), activity.dialogTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.dialogTitle.getVisibility());
        assertTrue(activity.dialogBuilder.isShowing());

        activity.etEmail.setText("demo@example.com");
        activity.dialogBuilder.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        // The action text changes only after the server replies, so the test waits for it before
        // checking the dialog.
        await(() -> "Processing".equals(action(activity)));
        assertEquals(activity.getString(R.string.notity_congrate), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());

        // the server has processed the confirmed prize by the next visit; the action now shows it
        AwardDetailActivity again = open();
        again.findViewById(R.id.tvAction).performClick();
        SweetAlertDialog reward = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The reward dialog takes the custom image type once the prize details arrive, so its
        // title is read only after that.
        await(() -> reward.getAlerType() == SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        assertEquals("Card code 5520-1187-3342, serial 80455", reward.getTitleText());
    }
}
