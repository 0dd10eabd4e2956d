package com.elvetra.mexu.gamecenter;

import static com.elvetra.mexu.gamecenter.GameCenterTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvetra.libs.account.SignInActivity;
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
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(main.getString(R.string.gc_title))) {
                main.onOptionsItemSelected(menu.getItem(i));
            }
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(MainGameActivity.class, opened).setup().get();
    }

    @Test
    public void listsTheServersGamesAndFiltersThem() {
        MainGameActivity activity = openFromTheMainScreen();
        await(() -> activity.adapter.getCount() > 0);
        // coming and running games, newest start first, then the ended one
        assertEquals(Arrays.asList("Listening frog weekend", "Animal frog race", "Fruit fishing cup", "Colour fish challenge"),
                titles(activity));

        activity.findViewById(R.id.btn_filter).performClick();
        activity.sortRadioGroup.check(R.id.rbPopular);
        assertEquals("Popular games", activity.statusView.getText().toString());
        await(() -> activity.adapter.getCount() > 0);
        assertEquals(Arrays.asList("Fruit fishing cup", "Animal frog race"), titles(activity));

        // "Joined" needs a signed-in user: logged out, the sign-in prompt comes and the filter stays
        activity.sortRadioGroup.check(R.id.rbPrize);
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gc_sign_in_first), prompt.getTitleText());
        assertEquals("Popular games", activity.statusView.getText().toString());
        prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed in with no game joined, the "Joined" filter says there is none. */
    @Test
    public void anEmptyJoinedListSaysSo() {
        GameCenterTestSupport.signIn(RuntimeEnvironment.getApplication(), "31", "Nam Bui", "nam@example.com");
        MainGameActivity activity = openFromTheMainScreen();
        await(() -> activity.adapter.getCount() > 0);
        activity.findViewById(R.id.btn_filter).performClick();
        activity.sortRadioGroup.check(R.id.rbPrize);
        await(() -> activity.findViewById(R.id.no_data).isShown());
    }
}
