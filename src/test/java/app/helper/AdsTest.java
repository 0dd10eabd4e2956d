/*
 * Robolectric tests that open the app's screens and check where ads appear, how often they may be
 * requested, and that the PURCHASE flag in the MY_REF prefs removes them. Helpers search a view
 * tree for an ad view by its type, move the main screen's ad time stamp back, and set or clear the
 * cached purchase state through reflection. The loaded interstitial, the open count and the
 * purchase cache are static or singleton state that outlives a test. Each test therefore records
 * the open count first and restores all three afterwards, so the tests can run in any order.
 */
package app.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.AppPrefs;
import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.video.VideoCategoryListActivity;
import com.elvetra.libs.video.VideoListActivity;
import com.elvetra.mexu.MexuProConversation;
import com.elvetra.mexu.entry.EntryProPlay;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import host.HostStorage;
import host.StartApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import server.StandInServer;

/** The placeholder ads an unpaid user sees where the screens ask for them, their throttles, and the purchase flag hiding them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Searches depth first: the view itself if it has the type, otherwise the first match among
     * its children in index order, recursing into nested groups. It returns null when nothing
     * matches, and also for a null view, since isInstance is false and null is not a ViewGroup.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Looks only inside the topic list footer, so null means this screen added no native ad there.
     */
    static NativeAdView nativeAd(Activity main) {
        return find(main.findViewById(com.elvetra.mexu.R.id.topic_listFotter), NativeAdView.class);
    }

    /** Moves the main screen's ad stamp (default prefs, written when it asked for an ad) back in time. */
    static void secondsPass(Context context, int seconds) {
        // The key defaults to 0 when the stamp is missing. Taking seconds*1000L from the stored
        // millis makes the last request look older, and the long literal keeps the product out of
        // int overflow. Example: a stamp T minus 42 s lies outside the 41 s window. commit writes
        // synchronously, so the next screen reads the new value.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putLong("time_MainActivity", prefs.getLong("time_MainActivity", 0) - seconds * 1000L).commit();
    }

    /** A test may set the purchase flag by code (the app never sets it); the app reads it once per process. */
    void purchased(Context context) throws Exception {
        context.getSharedPreferences("MY_REF", 0).edit().putBoolean("PURCHASE", true).commit();
        // The flag is written first and the cache cleared second, so the next read in this process
        // sees true.
        forgetPurchase();
    }

    static void forgetPurchase() throws Exception {
        // purchasedCache is static, so get and set take a null target. Setting it to null makes
        // AppPrefs read the prefs again on its next check.
        Field cache = AppPrefs.class.getDeclaredField("purchasedCache");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /**
     * The showCount read before each test, written back in restore, so open counts raised by one
     * test don't carry into the next.
     */
    int openCount;

    @Before
    public void keepOpenCount() {
        openCount = AppSettings.getInstance(RuntimeEnvironment.getApplication()).showCount;
    }

    /** The process-wide ad state goes back as it was for the next tests. */
    @After
    public void restore() throws Exception {
        // A loaded interstitial left here would let a later test show an ad without loading one
        // first.
        AdManager.interstitialAd = null;
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).showCount = openCount;
        forgetPurchase();
    }

    @Test
    public void theTopicMapShowsANativeAdAtMostOnceIn41Seconds() throws Exception {
        HostStorage.clear();
        Context app = RuntimeEnvironment.getApplication();
        // the map asks for an ad once the user has opened lessons more than once
        AppPrefs.incrementOpenCount(app);
        // Two increments raise the count enough for the map to ask for an ad.
        AppPrefs.incrementOpenCount(app);
        // The first start after clearing storage has no recent ad stamp, so the ad is requested
        // and carries the headline "Ad".
        NativeAdView ad = nativeAd(StartApp.startFromSplash("en"));
        assertNotNull(ad);
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());

        // The first start has just written the stamp, so a start right after is inside the window.
        assertNull("asked again within 41 s", nativeAd(StartApp.startFromSplash("en")));
        // 42 s is past the 41 s window, so the next start may ask again.
        secondsPass(app, 42);
        assertNotNull(nativeAd(StartApp.startFromSplash("en")));

        // Time is moved past the window once more, so the null that follows comes from the
        // purchase flag and not from the throttle.
        purchased(app);
        secondsPass(app, 42);
        assertNull(nativeAd(StartApp.startFromSplash("en")));
    }

    @Test
    public void aScreenWithABannerHolderShowsABannerUnlessPurchased() throws Exception {
        HostStorage.clear();
        StandInServer.reset();
        StartApp.startFromSplash("en");
        // VideoCategoryListActivity has a holder with id adView, and an unpaid user gets an AdView
        // placed in it.
        Activity videos = Robolectric.buildActivity(VideoCategoryListActivity.class).setup().get();
        ViewGroup holder = videos.findViewById(R.id.adView);
        AdView banner = find(holder, AdView.class);
        assertNotNull(banner);
        assertTrue(StartApp.visibleTexts(videos).contains("Ad"));

        // Any context reaches the same MY_REF prefs file, so the flag set through this activity
        // holds for the whole app.
        purchased(videos);
        // A new instance is needed because the flag is read when the screen sets up its ads.
        videos = Robolectric.buildActivity(VideoCategoryListActivity.class).setup().get();
        holder = videos.findViewById(R.id.adView);
        assertNull(find(holder, AdView.class));
        // For a purchaser the holder's parent is hidden as well, not only left empty.
        assertEquals(View.GONE, ((View) holder.getParent()).getVisibility());
    }

    /** The role play's banner holder sits in a container of its own: hiding it leaves the screen. */
    @Test
    public void theRolePlayStaysOnScreenForAPurchaser() throws Exception {
        HostStorage.use();
        purchased(RuntimeEnvironment.getApplication());
        EntryProLesson lesson = new EntryProLesson();
        lesson.setName("At the cafe");
        ArrayList<EntryProPlay> lines = new ArrayList<>();
        for (String person : new String[]{"Anna", "Ben"}) {
            EntryProPlay line = new EntryProPlay();
            line.setPerson(person);
            line.setName("Hello.");
            lines.add(line);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MexuProConversation.class)
                .putExtra("entry", lesson).putExtra("entries", lines).putExtra("filename", "cafe");
        Activity rolePlay = Robolectric.buildActivity(MexuProConversation.class, intent).setup().get();
        // The parent of frl_ad is gone while the list is still shown, which proves the hidden
        // container does not hold the rest of the screen.
        assertEquals(View.GONE, ((View) rolePlay.findViewById(R.id.frl_ad).getParent()).getVisibility());
        assertTrue(rolePlay.findViewById(R.id.listView).isShown());
    }

    @Test
    public void theVideoListShowsAnInterstitialPastTheOpenThreshold() throws Exception {
        HostStorage.clear();
        StandInServer.reset();
        StartApp.startFromSplash("en");
        Context app = RuntimeEnvironment.getApplication();
        // Three increments put the count past the open threshold for interstitials.
        for (int i = 0; i < 3; i++) AppPrefs.incrementOpenCount(app);
        Intent list = new Intent(app, VideoListActivity.class)
                .putExtra("entry", new VideoCategoryEntry(new JSONObject("{\"id\":\"1\",\"name\":\"Daily life\"}")));
        // a fresh process: no interstitial loaded yet
        AdManager.interstitialAd = null;
        // A null ad and a load time of 0 make the first resume load an interstitial instead of
        // showing one.
        AppSettings.getInstance(app).lastAdLoadTime = 0;
        // The latest dialog before the screen opens, compared by identity to detect whether an
        // interstitial appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        Robolectric.buildActivity(VideoListActivity.class, list).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame("the first resume at most loads the interstitial", before, ShadowDialog.getLatestDialog());

        // each resume skips the ad when the clock (ms) is a multiple of 4
        for (int i = 0; i < 20 && ShadowDialog.getLatestDialog() == before; i++) {
            // Each new activity goes through resume again. The loop allows up to 20 tries, so a
            // clock that lands on a multiple of 4 a few times does not fail the test.
            Robolectric.buildActivity(VideoListActivity.class, list).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(before, shown);
        assertTrue(shown.isShowing());
        // The first TextView in the dialog's decor view carries the ad text.
        assertEquals("Ad", find(shown.getWindow().getDecorView(), TextView.class).getText().toString());
    }
}
