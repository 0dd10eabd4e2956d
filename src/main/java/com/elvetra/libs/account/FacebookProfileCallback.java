/*
 * Takes the JSON profile from the request that FacebookLoginCallback starts, copies five of its
 * fields into the shared SignInActivity fields, and passes a UserData built from those fields to
 * loginWithSocial. When response.a() is non-null it returns at once and writes nothing.
 */
package com.elvetra.libs.account;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;

import org.json.JSONObject;

final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    final FacebookLoginCallback callback;

    @Override
    public final void onCompleted(JSONObject object, GraphResponse response) {
        if (response.a() != null) {
            return;
        }
        // Each field is read in its own try block, so a failure on one still lets the rest and the
        // login call run; optString gives an empty string for a missing key rather than throwing.
        try {
            this.callback.activity.displayName = object.optString("id");
        } catch (Exception e) {
            e.toString();
        }
        try {
            this.callback.activity.mobile = object.optString("birthday");
        } catch (Exception e) {
            e.toString();
        }
        try {
            this.callback.activity.googleId = object.optString("email");
        } catch (Exception e) {
            e.toString();
        }
        try {
            this.callback.activity.email = object.optString("name");
        } catch (Exception e) {
            e.toString();
        }
        try {
            this.callback.activity.providerType = User.getGenderId(object.optString("gender"));
        } catch (Exception e) {
            e.toString();
        }
        // The value read from "id" fills the first UserData argument and is also the input to
        // getFacebookAvatar; the constants 1 and 0 are passed as they stand.
        this.callback.activity.loginWithSocial(new UserData(this.callback.activity.displayName, this.callback.activity.email, this.callback.activity.googleId, this.callback.activity.mobile, this.callback.activity.providerType, 1, UserData.getFacebookAvatar(this.callback.activity.displayName), 0));
    }

    FacebookProfileCallback(FacebookLoginCallback callback) {
        this.callback = callback;
    }
}
