/*
 * Opens AdsListActivity against a freshly reset StandInServer with one of the listed packages
 * installed, waits for the list to load, then checks the row order, the cached file and the click
 * that opens the store.
 */
package com.elvetra.libs.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.helper.StorageUtil;
import com.elvetra.libs.R;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The "more apps" list: the promo server's apps, this app left out, installed apps last; a row opens the store. */
@RunWith(RobolectricTestRunner.class)
public class AdsListActivityTest {

    @Test
    public void listsTheServersAppsInstalledOnesLastAndOpensTheStore() throws Exception {
        HostStorage.clear();
        StandInServer.reset();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.dictionary";
        // This installed package is what moves Word Dictionary to the end of the list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);

        AdsListActivity list = Robolectric.buildActivity(AdsListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.ads_list);
        // Polls up to 300 times 20 ms, about 6 seconds, running the main looper each time, until
        // the adapter is set.
        for (int i = 0; i < 300 && rows.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The list has header views, so the app rows are read from the wrapped adapter.
        ListAdapter apps = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        assertEquals(3, apps.getCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++) {
            names[i] = ((TextView) apps.getView(i, null, rows).findViewById(R.id.appname)).getText().toString();
        }
        assertEquals("Grammar Quiz", names[0]);
        assertEquals("Listen Daily", names[1]);
        assertEquals("Word Dictionary", names[2]);
        assertNotNull("the list is cached", StorageUtil.findCacheFile(list, "ads", "ad_popup_en.xml"));

        apps.getView(0, null, rows).performClick();
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.grammar", store.getDataString());
        // The click also counts the app under its package name in MY_REF, 1 after one click.
        assertEquals(1, list.getSharedPreferences("MY_REF", 0).getInt("com.example.grammar", 0));
    }
}
