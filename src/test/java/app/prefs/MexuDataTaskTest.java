/*
 * Robolectric tests of MexuDataTask, sent messages through the same handler path the screens use.
 * Message 0 with "other" unpacks the content database from a zip into host storage, and message 1
 * reads its topics grouped into levels. Storage is cleared before each test, so the level tests
 * send message 0 first.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import app.bookmark.MexuDatabase;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.TopicEntry;

import host.HostStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MexuDataTaskTest {
    private Context context;

    @Before
    public void setUp() {
        HostStorage.clear();
        context = RuntimeEnvironment.getApplication();
    }

    private WebserviceMess run(int messId, Object data) {
        // A one-element array, because the handler's lambda can only write to an effectively final
        // local.
        final WebserviceMess[] result = new WebserviceMess[1];
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(messId);
        mess.setData(data);
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            result[0] = (WebserviceMess) msg.obj;
            return true;
        });
        // The task runs on the thread pool; its reply comes back as a message posted to the main
        // looper.
        new MexuDataTask(context, handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        long end = System.currentTimeMillis() + 20000;
        // The main looper has to be drained for the handler to get the reply. The loop gives up
        // after 20 s, and the assertion below then names the message id.
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertNotNull("no answer to message " + messId, result[0]);
        return result[0];
    }

    @Test
    public void extractsTheContentDatabaseFromTheAssetZip() {
        // Before message 0 runs, no database file can be found.
        assertTrue(MexuDatabase.getDatabaseFile(context) == null);
        WebserviceMess result = run(0, "other");
        assertEquals(200, result.getErrorCode());
        File db = MexuDatabase.getDatabaseFile(context);
        assertNotNull(db);
        // The file name is built from the "other" argument.
        assertEquals("sqlite_other_v3.db", db.getName());
        assertTrue(db.getAbsolutePath().startsWith(HostStorage.ROOT.getAbsolutePath()));
        // the copied zip is removed once extracted
        assertTrue(!new File(db.getParentFile(), "sqlite_other_v3.zip").exists());
        assertTrue(MexuDatabase.closeDatabase(context));
    }

    @Test
    public void groupsTopicsByLevelInWeightOrder() {
        run(0, "other");
        @SuppressWarnings("unchecked")
        ArrayList<LevelEntry> levels = (ArrayList<LevelEntry>) run(1, null).getData();
        assertEquals(3, levels.size());
        StringBuilder shape = new StringBuilder();
        for (LevelEntry level : levels) {
            shape.append(level.getId()).append(':');
            for (TopicEntry topic : level.getTopicList()) {
                shape.append(topic.getEn()).append(',');
            }
            shape.append(' ');
        }
        // Levels come in id order, and within each level the topics follow their weight, each
        // level ending with a space.
        assertEquals("1:Greetings,Family, 2:Food, 3:Travel,Work, ", shape.toString());
        // each topic points at the next one in that order, across levels; the last at -1
        assertEquals(3, levels.get(0).getTopicList().get(1).getIdTopicNext());
        assertEquals(-1, levels.get(2).getTopicList().get(1).getIdTopicNext());
    }

    @Test
    public void levelsWithAGapAreGroupedToo() {
        run(0, "other");
        // Moves the level 3 topics to level 4 directly in the file, which leaves a gap at 3.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(MexuDatabase.getDatabaseFile(context).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE topic SET level = ? WHERE level = ?", new Object[] {4, 3});
        db.close();
        @SuppressWarnings("unchecked")
        ArrayList<LevelEntry> levels = (ArrayList<LevelEntry>) run(1, null).getData();
        // Grouping follows the level values that exist, so the gap still gives three levels and
        // the last has id 4 with both moved topics.
        assertEquals(3, levels.size());
        assertEquals(4, levels.get(2).getId());
        assertEquals(2, levels.get(2).getTopicList().size());
    }
}
