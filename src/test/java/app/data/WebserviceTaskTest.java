package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.helper.AppSettings;
import app.translate.TranslationClient;

import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.entry.WebserviceMess;

import host.HostStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/** The network messages: video lists (4, 5) and translation (7) with its sources tried in order. */
@RunWith(RobolectricTestRunner.class)
public class WebserviceTaskTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HostStorage.clear();
        StandInServer.start();
        AppSettings settings = AppSettings.getInstance(app);
        settings.lastSyncTime = 0;
        settings.lastExtractTime = 0;
    }

    /** Runs one message as the screens do and returns the data of the reply the handler gets. */
    private Object run(int messId, Object data) {
        Object[] reply = new Object[1];
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            reply[0] = msg.obj;
            return true;
        });
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(messId);
        mess.setData(data);
        new WebserviceTask(app, handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        long end = System.currentTimeMillis() + 20000;
        while (reply[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            SystemClock.sleep(10);
        }
        return ((WebserviceMess) reply[0]).getData();
    }

    private String translate(String text, String to) {
        return ((Mean) run(7, new TranslateEntry(text, "en", to))).getMain();
    }

    @Test
    public void categoryListHidesCategory16ExceptInVietnameseAndVideoListDropsItemsWithoutId() {
        AppPrefs.setCodeLanguage(app, "en");
        List<String> ids = new ArrayList<>();
        for (Object c : (List<?>) run(4, null)) ids.add(((VideoCategoryEntry) c).getId());
        assertEquals(Arrays.asList("1", "2"), ids);

        AppPrefs.setCodeLanguage(app, "vi");
        ids.clear();
        for (Object c : (List<?>) run(4, null)) ids.add(((VideoCategoryEntry) c).getId());
        assertEquals(Arrays.asList("1", "2", "16"), ids);

        List<?> videos = (List<?>) run(5, "1");
        assertEquals(2, videos.size());
        VideoEntry first = (VideoEntry) videos.get(0);
        assertEquals("Saying hello", first.getName());
        assertTrue(first.getFile_path(), first.getFile_path().startsWith(HostStorage.ROOT.getPath()));
        assertTrue(first.getFile_path(), first.getFile_path().endsWith("/video/1_1.mp4"));
    }

    @Test
    public void translationFallsThroughTheSourcesAndBacksOffAfterAnEmptyAnswer() {
        AppSettings settings = AppSettings.getInstance(app);
        // the two hidden templates are empty, so the dictionary service answers
        assertEquals("Merci, mon mère!", translate("Thank you, my mother!", "fr"));
        assertEquals(0, settings.lastSyncTime);

        // a pair neither service has: the error page counts as empty, then the memory service has no match
        assertEquals("", translate("tea", "de"));
        assertTrue(settings.lastSyncTime > 0);
        assertTrue(settings.lastExtractTime > 0);

        // while both back off, nothing is asked
        assertEquals("", translate("tea", "fr"));
        // the dictionary service still backs off; the memory service answers again after its two minutes
        settings.lastExtractTime -= 2 * 60 * 1000 + 1;
        assertEquals("s'il vous plaît", translate("please", "fr"));
        // after five minutes the dictionary service is asked again
        settings.lastSyncTime -= 5 * 60 * 1000 + 1;
        settings.lastExtractTime = System.currentTimeMillis();
        assertEquals("thé", translate("tea", "fr"));
    }

    @Test
    public void translationRepliesAreReadInTheirThreeShapes() {
        String q = "sl=en&tl=es&q=Good+morning.+Thank+you!";
        // a bare array
        assertEquals("Bueno mañana. Gracias!", TranslationClient.parseResponse("https://clients4.google.com/translate_a/t?client=dict-chrome-ex&" + q));
        // an object of sentences
        assertEquals("Bueno mañana. Gracias!", TranslationClient.parseResponse("https://clients4.google.com/translate_a/t?client=dict-chrome-ex&dj=1&" + q));
        // sentence segments, joined
        assertEquals("Bueno mañana. Gracias!", TranslationClient.parseResponse("https://clients4.google.com/translate_a/single?client=gtx&dt=t&" + q));
        // an error page
        assertEquals("", TranslationClient.parseResponse("https://clients4.google.com/translate_a/single?client=gtx&dt=t&sl=en&tl=xx&q=tea"));
    }
}
