// Stand-in for Google sign-in's client (R8 names the code calls): its sign-in screen is the stand-in account picker.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import signin.AccountPickerActivity;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** The sign-in screen's Intent, started for a result. */
    public Intent o() {
        return new Intent(activity, AccountPickerActivity.class).putExtra("provider", "google");
    }

    /** Signs out; the stand-in keeps no signed-in account. */
    public void q() {
    }
}
