/*
 * Robolectric tests for two helpers that reach outside the app. AppLogger.logException writes
 * lines into FirebaseDatabase, and the test reads them back from its private values map.
 * AppUtils.quickTranslate either asks to install the companion dictionary app or starts that app
 * with the word. remoteLog gathers the entries whose keys start with a path prefix into a TreeMap
 * keyed by the rest of the path, so the values come back in key order and can be checked by index.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.data.AppPrefs;
import com.elvetra.libs.R;
import com.elvetra.libs.practice.ListeningPracticeActivity;
import com.google.firebase.database.FirebaseDatabase;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

/** The helpers that reach outside the app: the remote log (Firebase stand-in) and the companion dictionary app. */
@RunWith(RobolectricTestRunner.class)
public class OfflineHelpersTest {

    /** What the remote log holds under a path prefix, by the rest of the path. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> remoteLog(String prefix) throws Exception {
        // Reads the private values map of the shared FirebaseDatabase instance through reflection.
        Field values = FirebaseDatabase.class.getDeclaredField("values");
        values.setAccessible(true);
        Map<String, Object> found = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((Map<String, Object>) values.get(FirebaseDatabase.getInstance())).entrySet()) {
            // Strips the prefix from each matching key. Example: with prefix "a/", the key
            // "a/b/01" is stored as "b/01".
            if (e.getKey().startsWith(prefix)) found.put(e.getKey().substring(prefix.length()), e.getValue());
        }
        return found;
    }

    @Test
    public void aLoggedErrorLandsLineByLineInTheRemoteLogAtMostOnceIn5Seconds() throws Exception {
        Activity screen = Robolectric.buildActivity(ListeningPracticeActivity.class).get();
        // a fresh process: nothing logged yet
        AppLogger.lastLogTime = 0;
        // logCount and lastLogTime are static, so earlier logging in the process would otherwise
        // hold back this test's first call.
        AppLogger.logCount = 0;
        AppLogger.logException("Lib.DB", "open failed\n\nno space", screen);
        // Sent right after the first call, inside the 5 s window, so it must not be stored.
        AppLogger.logException("Lib.DB", "dropped: within 5 s", screen);

        // <version without dots>/EX/<class, "." as ","> /<date>/<time, Android version, device>/<line number>
        Map<String, Object> lines = remoteLog("10/EX/Lib,DB/" + AppUtils.getTodayDate() + "/");
        // In key order the class name comes first, then the message lines. The blank line adds no
        // value, so "no space" is the third.
        assertEquals("com.elvetra.libs.practice.ListeningPracticeActivity", lines.values().toArray()[0]);
        assertEquals("open failed", lines.values().toArray()[1]);
        assertEquals("no space", lines.values().toArray()[2]);
        assertTrue(lines.keySet().toArray()[2].toString().endsWith("/03"));
        assertTrue(!lines.containsValue("dropped: within 5 s"));
    }

    @Test
    public void quickTranslateOffersTheCompanionAppOrHandsItTheWord() {
        HostStorage.use();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AppPrefs.setCodeLanguage(screen, "vi");
        // The word is padded with spaces; when the companion app is there it receives "milk"
        // trimmed.
        AppUtils.quickTranslate(" milk ", screen);
        AlertDialog install = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.bm_alert_no_service), shadowOf(install).getMessage().toString());
        // The positive button opens the companion app's Play Store page.
        install.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.vn.dic.e.v.ui", shadowOf(screen).getNextStartedActivity().getDataString());

        PackageInfo companion = new PackageInfo();
        companion.packageName = "com.vn.dic.e.v.ui";
        companion.versionCode = 5;
        // Once a package with the companion's name is installed, quickTranslate starts its quick
        // action directly, with no dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(companion);
        AppUtils.quickTranslate(" milk ", screen);
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.vn.dic.e.v.ui.quick.act", asked.getAction());
        assertEquals("milk", asked.getStringExtra("word"));
        assertEquals("com.elvetra.mexu", asked.getStringExtra("from_pack"));
    }
}
