// Stand-in for the Facebook SDK's callback manager: hands the stand-in sign-in screen's result to the registered login callback.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.j_2;
import com.facebook.login.m_2;

import signin.AccountPickerActivity;

public final class CallbackManagerImpl {
    /** The request code of the login screen. */
    public static final int LOGIN_REQUEST = 64206;

    private j_2 loginCallback;

    public void register(j_2 callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("email") != null) {
            String email = data.getStringExtra("email");
            loginCallback.a(new m_2(new AccessToken(AccountPickerActivity.idOf(email), data.getStringExtra("name"), email)));
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else {
            loginCallback.b();
        }
        return true;
    }
}
