/*
 * Passes the outcome of the login call on to SignInActivity: onCancel shows error code 2, b()
 * shows code 0, and a(Object) builds a GraphRequest from the result, with FacebookProfileCallback
 * to take the profile, and calls i() on it.
 */
package com.elvetra.libs.account;

import com.facebook.GraphRequest;
import com.facebook.j_2;
import com.facebook.login.m_2;

final class FacebookLoginCallback implements j_2 {
    final SignInActivity activity;

    @Override
    public final void b() {
        this.activity.showSignInError(0);
    }

    @Override
    public final void onCancel() {
        this.activity.showSignInError(2);
    }

    FacebookLoginCallback(SignInActivity signInActivity) {
        this.activity = signInActivity;
    }

    @Override
    public final void a(Object obj) {
        GraphRequest.v(((m_2) obj).a(), new FacebookProfileCallback(this)).i();
    }
}
