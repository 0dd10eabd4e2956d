/*
 * Copies the logged-in user's profile from UserPrefs into plain fields and converts the birthday
 * string with User.stringDate2Int.
 */
package com.elvetra.mexu.entry_account;

import app.helper.UserPrefs;

import android.content.Context;

import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;

class Profile {
    String name;
    String email;
    String image;
    int gender;
    String location;
    long birthday;
    String phone;

    public Profile(Context context){
        UserData userData = (UserData) UserPrefs.getUser(context);
        // With no stored user the fields keep their defaults: null strings and zero numbers.
        if (userData == null) return ;
        this.name     = userData.fullname;
        this.email    = userData.email;
        this.image    = userData.avatarLink;
        this.gender   = userData.gender;
        this.location = userData.location;

        this.birthday = User.stringDate2Int(userData.birthday);

        // Phone is set to an empty string rather than taken from the user data.
        this.phone    = "";
    }
}
