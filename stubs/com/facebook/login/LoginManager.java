// Stand-in for the Facebook SDK's login manager (R8 names b(), g(), h()): its login screen is the stand-in account picker.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.j_2;

import java.util.List;

import signin.AccountPickerActivity;

public final class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    /** The instance. */
    public static LoginManager b() {
        return instance;
    }

    public void registerCallback(CallbackManagerImpl callbackManager, j_2 callback) {
        callbackManager.register(callback);
    }

    /** Logs in with read permissions: opens the login screen; its result comes through the callback manager. */
    public void g(Activity activity, List<String> permissions) {
        activity.startActivityForResult(new Intent(activity, AccountPickerActivity.class).putExtra("provider", "facebook"),
                CallbackManagerImpl.LOGIN_REQUEST);
    }

    /** Logs out; the stand-in keeps no signed-in account. */
    public void h() {
    }
}
