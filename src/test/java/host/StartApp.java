/*
 * Robolectric host run that drives the app's start as a user would and records a screen. start()
 * clears host storage, starts the server, reaches MainActivity through startFromSplash, and then
 * opens the activity class named by the screen property, if there is one. startFromSplash loops on
 * idle(): it answers the language dialog through chooseLanguage, builds each started activity from
 * its intent and clicks through the intro, until a MainActivity is current. show() prints the
 * visible texts gathered by collect() and draws the decor view into a PNG.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvetra.mexu.MainActivity;
import com.elvetra.mexu.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The app's host: starts the stand-in server, launches SplashActivity on a fresh install, answers
 * the first-start language question (-Dlang=<code>, default en), goes through the intro and runs
 * until MainActivity shows; prints that screen's visible texts and saves target/start.png. With
 * -Dscreen=<activity class> it then opens that screen the same way (target/screen.png).
 * Run: see README ("Start").
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** What the last startFromSplash went through. */
    public static boolean languageAsked, introShown;

    @Test
    public void start() throws Exception {
        // Clearing storage first makes every run a fresh install, so the language question and the
        // intro come up.
        HostStorage.clear();
        StandInServer.start();
        MainActivity main = (MainActivity) startFromSplash(System.getProperty("lang", "en"));
        show(main, new File("target/start.png"));
        String screen = System.getProperty("screen", "");
        if (!screen.equals("")) {
            // asSubclass throws a ClassCastException when the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, new Intent(main, type)).setup().get();
            // A second of real-time idling lets the opened screen settle before it is drawn.
            idle(1000);
            show(activity, new File("target/screen.png"));
        }
    }

    /** Runs the start as a user would and returns the main screen. */
    public static Activity startFromSplash(String languageCode) {
        // splash keeps the first activity, which receives the intro's result even after current
        // has moved on.
        Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity splash = current;
        languageAsked = false;
        introShown = false;
        // A 60-second wall-clock limit ends the loop with an AssertionError if MainActivity never
        // becomes current.
        long end = System.currentTimeMillis() + 60000;
        while (!(current instanceof MainActivity)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the start did not reach MainActivity");
            idle(100);
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            // A showing dialog with a list view is taken as the language question. continue starts
            // the next pass before any started activities are looked at.
            if (dialog != null && dialog.isShowing() && dialog.getListView() != null) {
                chooseLanguage(dialog, languageCode);
                languageAsked = true;
                continue;
            }
            Intent next = shadowOf(current).getNextStartedActivity();
            // Activities started from the application context rather than from current are looked
            // for there.
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) continue;
            Activity started = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The intro never becomes current: its start button is clicked and RESULT_OK is handed
            // to the splash, and the loop carries on.
            if (started instanceof com.elvetra.mexu.AppIntroduce) {
                System.out.println("[intro] " + visibleTexts(started));
                introShown = true;
                started.findViewById(com.elvetra.mexu.R.id.intro_start).performClick();
                shadowOf(splash).receiveResult(next, Activity.RESULT_OK, null);
                continue;
            }
            current = started;
        }
        // After MainActivity appears, 1.5 seconds more lets its start-up work run before it is
        // returned.
        idle(1500);
        return current;
    }

    private static void chooseLanguage(AlertDialog dialog, String code) {
        String[] languages = dialog.getContext().getResources().getStringArray(com.elvetra.mexu.R.array.all_languages);
        int index = 0;
        for (int i = 0; i < languages.length; i++) {
            // Each entry is compared on the trimmed text after its first comma. When no code
            // matches, index stays 0 and the first language is chosen, and when several match the
            // last one wins.
            if (languages[i].split(",")[1].trim().equals(code)) index = i;
        }
        System.out.println("[language] " + languages[index]);
        shadowOf(dialog).clickOnItem(index);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class comes from the intent's component name, and a name that does not load
            // fails the run.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (its clock moving with real time) and lets background tasks work, for about ms milliseconds. */
    public static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            // Each step moves the looper clock by 10 ms, then sleeps 10 ms of real time so that
            // background threads can post their work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs anything posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Texts of the visible TextViews (buttons included) of a screen, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped along with all its children, even those marked
        // visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Null and empty texts are left out.
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + activity.getTitle());
        for (String text : visibleTexts(activity)) System.out.println("  " + text);
        View root = activity.getWindow().getDecorView();
        // The picture falls back to 480 by 800 when the view has no laid-out size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless and ignores the quality argument, so 100 only fills the parameter.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getAbsolutePath());
    }
}
