package com.elvetra.tienganhlopx.games;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;

import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import host.HostStorage;

/** Starts the games as a lesson does (its words and the lesson), runs the engine's ticks and touches the scene. */
final class GamePlay {
    static final String[][] WORDS = {{"cat", "con meo"}, {"dog", "con cho"}, {"sun", "mat troi"}};

    static Intent lessonIntent(Class<?> screen) {
        HostStorage.use();
        // the menu's background music: Robolectric's player needs to be told how long a source plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ArrayList<GameWordEntry> entries = new ArrayList<>();
        for (String[] w : WORDS) {
            GameWordEntry e = new GameWordEntry();
            e.setName(w[0]);
            e.setMean(w[1]);
            entries.add(e);
        }
        EntryProLesson lesson = new EntryProLesson();
        lesson.setId(1);
        lesson.setCate_id(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("entries", entries);
        intent.putExtra("entry", lesson);
        return intent;
    }

    /** Opens the game menu with the lesson's words, taps a game's row and starts the game it opens. */
    static <T extends Activity> T startFromMenu(Intent menuIntent, int row, Class<T> game) {
        GameHomeActivity home = Robolectric.buildActivity(GameHomeActivity.class, menuIntent).setup().get();
        run(0.1f);
        home.findViewById(row).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        if (!started.getComponent().getClassName().equals(game.getName())) throw new AssertionError(started);
        T activity = Robolectric.buildActivity(game, started).setup().get();
        run(0.1f);
        return activity;
    }

    static void run(float seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Runs the looper until the game has finished: its save runs on a thread, which posts the finish back. */
    static void waitForFinish(Activity game) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !game.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle(); // what is due now; the game's own time stands still
        }
        run(0.1f);
    }

    static void tap(SimpleBaseGameActivity activity, float x, float y) {
        activity.getEngine().onSceneTouch(x, y, 0);
        activity.getEngine().onSceneTouch(x, y, 1);
        run(0.05f);
    }

    static void tap(SimpleBaseGameActivity activity, entity.Entity area) {
        tap(activity, area.getSceneX(), area.getSceneY());
    }

    @SuppressWarnings("unchecked")
    static <V> V field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (V) f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
