/*
 * Tests the game center's list screen. It is reached through the main screen's menu, lists the
 * server's games and narrows them with the filter radio buttons. It needs a signed-in user for the
 * joined filter, and it takes updates broadcast by another screen. Each test resets the server,
 * titles are read from the adapter's GameInfo items, and the list fills from replies that arrive
 * on other threads.
 */
package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.gamecenter.ui.GameWebService;
import com.elvetra.libs.account.SignInActivity;
import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import host.StartApp;

@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {
    @Before
    public void setUp() {
        GameCenterTestSupport.freshServer();
    }

    /**
     * Reads titles in adapter order, which is the order the list shows them.
     */
    private static List<String> titles(MainGameActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            titles.add(((GameInfo) activity.adapter.getItem(i)).title);
        }
        return titles;
    }

    /** The start, then the main screen's menu entry. */
    private static MainGameActivity openFromTheMainScreen() {
        Activity main = StartApp.startFromSplash("en");
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // Selects the menu item whose title matches the game center string. If none matches,
        // nothing is started and the check below fails.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(main.getString(R.string.gc_title))) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is fed into a newly built activity, because Robolectric records
        // started activities without launching them.
        return Robolectric.buildActivity(MainGameActivity.class, opened).setup().get();
    }

    @Test
    public void listsTheServersGamesAndFiltersThem() {
        MainGameActivity activity = openFromTheMainScreen();
        await(() -> activity.adapter.getCount() > 0);
        // coming and running games, newest start first, then the ended one
        assertEquals(Arrays.asList("Listening frog weekend", "Animal frog race", "Fruit fishing cup", "Colour fish challenge"),
                titles(activity));

        // The filter button shows the sort group, and checking a radio button reloads the list for
        // that filter.
        activity.findViewById(R.id.btn_filter).performClick();
        activity.sortRadioGroup.check(R.id.rbPopular);
        assertEquals("Popular games", activity.statusView.getText().toString());
        // Waits for the filtered reply before the titles are read.
        await(() -> activity.adapter.getCount() > 0);
        assertEquals(Arrays.asList("Fruit fishing cup", "Animal frog race"), titles(activity));

        // "Joined" needs a signed-in user: logged out, the sign-in prompt comes and the filter stays
        activity.sortRadioGroup.check(R.id.rbPrize);
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gc_sign_in_first), prompt.getTitleText());
        assertEquals("Popular games", activity.statusView.getText().toString());
        // Confirming the prompt opens the sign-in screen.
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in with no game joined, the "Joined" filter says there is none; once a game is joined, a refresh shows it. */
    @Test
    public void anEmptyJoinedListSaysSo() {
        UserData user = GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "31", "Nam Bui", "nam@example.com");
        MainGameActivity activity = openFromTheMainScreen();
        await(() -> activity.adapter.getCount() > 0);
        activity.findViewById(R.id.btn_filter).performClick();
        activity.sortRadioGroup.check(R.id.rbPrize);
        // With nothing joined, the filter shows the no-data view instead of the list.
        await(() -> activity.findViewById(R.id.no_data).isShown());

        int[] joined = new int[1];
        // Joins game 3 through the web service with the user's token. The handler keeps the
        // message's obj, which the test expects to be 200.
        GameWebService.joinGame(user.userId, "3", new Handler(Looper.getMainLooper(), m -> {
            joined[0] = (Integer) m.obj;
            return true;
        }), user.accessToken);
        await(() -> joined[0] == 200);
        // The screen does not notice the join by itself; refresh reloads the current filter's
        // page.
        activity.pageLoader.refresh();
        await(() -> activity.listView.isShown());
        assertEquals(Arrays.asList("Listening frog weekend"), titles(activity));
        assertFalse(activity.findViewById(R.id.no_data).isShown());
    }

    /** The detail screen sends its game's update while this screen is paused under it; the list shows it on return. */
    @Test
    public void anUpdateSentWhileTheListIsPausedReachesIt() {
        // The controller is kept so the activity can be paused and resumed around the broadcast.
        ActivityController<MainGameActivity> controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        MainGameActivity activity = controller.get();
        await(() -> activity.adapter.getCount() > 0);
        GameInfo update = new GameInfo();
        // The update carries an existing game's id, so it replaces that entry instead of adding
        // one.
        update.id = ((GameInfo) activity.adapter.getItem(0)).id;
        update.title = "Joined game";
        controller.pause();
        activity.sendBroadcast(new Intent("com.elvetra.mexu.broadcast.UPDATEGAMECENTER").putExtra("gameInfo", update));
        // Idling delivers the broadcast while the activity is paused; the list is checked only
        // after it resumes.
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        assertEquals("Joined game", titles(activity).get(0));
    }
}
