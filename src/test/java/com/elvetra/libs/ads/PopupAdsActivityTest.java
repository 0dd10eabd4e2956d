/*
 * Drives the ad popup flow from app start to finish under Robolectric. The app is started from its
 * splash screen and the test waits for the ad list to load. Back on the main screen must then
 * start the popup for a result instead of finishing. The test checks the popup's labels, that back
 * leaves it open, and that its store button gives result 1 and opens a store link. That result is
 * handed back so the main screen finishes.
 */
package com.elvetra.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.helper.AppUtils;
import com.elvetra.libs.R;
import host.HostStorage;
import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

import java.lang.reflect.Field;
import java.util.List;

/** Leaving the main screen shows one promoted app of the server's list; going to the store answers 1 and the main screen closes. */
@RunWith(RobolectricTestRunner.class)
public class PopupAdsActivityTest {

    @Test
    public void leavingTheMainScreenShowsOnePromotedApp() throws Exception {
        // Both calls run before the app starts, so the test begins from the storage and server
        // state they set rather than from an earlier test's.
        HostStorage.clear();
        StandInServer.reset();
        Activity main = StartApp.startFromSplash("en");
        // the list the main screen asked for at its start (AppUtils.loadAdsAsync, after a second)
        Field loaded = AppUtils.class.getDeclaredField("adEntries");
        loaded.setAccessible(true);
        // Polls the private static list by reflection up to 300 times at 20 ms each, about 6
        // seconds. If the list stays empty the loop simply ends and the assertions below fail
        // rather than hang.
        for (int i = 0; i < 300 && ((List<?>) loaded.get(null)).isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Back is pressed only once entries exist, because the assertions below expect the popup
        // to be started and the main screen to stay open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PopupAdsActivity.class.getName(), asked.intent.getComponent().getClassName());

        PopupAdsActivity popup = Robolectric.buildActivity(PopupAdsActivity.class, asked.intent).setup().get();
        assertEquals("Word Dictionary", ((TextView) popup.findViewById(R.id.appname)).getText().toString());
        assertEquals("Look up any English word offline.\nWith examples and pronunciation.", ((TextView) popup.findViewById(R.id.des)).getText().toString());
        popup.onBackPressed();
        assertTrue("back does not close it", !popup.isFinishing());
        popup.findViewById(R.id.popup_store).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(1, shadowOf(popup).getResultCode());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.dictionary", shadowOf(popup).getNextStartedActivity().getDataString());

        // Robolectric does not carry the popup's setResult over to the main screen, so result 1 is
        // delivered by hand with the same intent the main screen sent.
        shadowOf(main).receiveResult(asked.intent, 1, null);
        assertTrue(main.isFinishing());
    }
}
