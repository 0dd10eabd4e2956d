package com.elvetra.mexu.gamecenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.helper.UserPrefs;

import com.elvetra.libs.entry_account.UserData;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.HostStorage;

import server.Sessions;
import server.StandInServer;

/** Fresh stand-in server state, a signed-in user, and waiting for replies that come from other threads. */
public final class GameCenterTestSupport {
    private GameCenterTestSupport() {
    }

    /** Fresh server state, and the host's storage root. */
    static void freshServer() {
        StandInServer.reset();
        HostStorage.use();
    }

    /** Signs in as the account back end would: a server session and the user stored by UserPrefs. */
    public static UserData signIn(Context context, String userId, String name, String email) {
        UserData user = new UserData();
        user.userId = userId;
        user.fullname = name;
        user.email = email;
        user.mobile = "0912345678";
        user.accessToken = Sessions.open(userId, name, email, "");
        UserPrefs.saveUser(context, user);
        UserPrefs.setLoggedIn(context, true);
        return user;
    }

    /** Runs the main looper (its clock moving on) until the condition holds, for at most 15 s. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }
}
