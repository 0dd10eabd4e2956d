/*
 * Holds one account's profile and session state as public mutable fields, which User fills from
 * server replies and reads when building requests. The three constructors set the same neutral
 * defaults (level 1, star 5, gender OTHER, logged-out status) and differ in which identity fields
 * they take. Static helpers fetch the saved user and the login flag through UserPrefs.
 */
package com.elvetra.libs.entry_account;

import app.helper.UserPrefs;

import android.content.Context;

public class UserData {

    public int providerType;
    public String providerId;
    public int level;
    public String userId;
    public String fullname;

    public String email;
    public String birthday;
    public int gender;
    public String location;
    public String mobile;
    public int timeZone;
    public String password;
    public String language;

    public String avatarLink;
    public String accessToken;
    public String refreshToken;
    public int expiresTokenDate;
    public int coin;
    public double star;

    public String lastTimeBackup;

    /**
     * Holds USER_STATUS_LOGIN (1) or USER_STATUS_LOGOUT (2). The constructors write the literal 2,
     * which is the logged-out value.
     */
    public int userStatus;

    /**
     * Record for email and password sign-in, with providerType set to PROVIDER_TYPE_NORMAL. As in
     * the other constructors, mobile starts as a single space rather than an empty string.
     */
    public UserData(String email, String password) {
        providerId = "";
        userId = "";
        level = 1;
        fullname = "";
        birthday = "";
        location = "";
        avatarLink = "";
        language = "";
        gender = Gender.OTHER;
        mobile = " ";
        timeZone = 0;
        accessToken = "";
        refreshToken = "";
        expiresTokenDate = 0;
        star = 5;
        userStatus = 2;
        coin = 0;
        lastTimeBackup = "";
        this.password = password;
        this.email = email;
        this.providerType = PROVIDER_TYPE_NORMAL;

    }




    public UserData() {
        // providerType 0 matches none of the PROVIDER_TYPE constants, so User.getProvider sends
        // "other" for it.
        providerType = 0;
        providerId = "";
        userId = "";
        level = 1;
        fullname = "";
        email = "";
        birthday = "";
        gender = Gender.OTHER;
        location = "";
        password = "";
        mobile = " ";
        language = "";
        timeZone = 0;
        coin = 0;
        avatarLink = "";
        accessToken = "";
        refreshToken = "";
        expiresTokenDate = 0;
        star = 5;
        userStatus = 2;
        lastTimeBackup = "";
    }

    /**
     * Casts whatever UserPrefs.getUser returns, so a stored object of another type throws
     * ClassCastException.
     */
    public static UserData getUserData(Context context) {
       return (UserData)UserPrefs.getUser(context);
    }

    public static boolean isLogin(Context context) {
        return UserPrefs.isLoggedIn(context);
    }


    /**
     * Record built from a social provider profile. idSource becomes providerId, which social login
     * sends as provider_id, while the token fields keep their empty defaults until a login reply
     * fills them.
     */
    public UserData(String idSource, String name, String email, String birthday, int gender, int providerType,String linkAvatar,int coin) {
        level = 1;
        userId = "";
        location = "";
        password = "";
        language = "";
        mobile = " ";
        timeZone = 0;
        accessToken = "";
        refreshToken = "";
        expiresTokenDate = 0;
        star = 5;
        userStatus = 2;
        lastTimeBackup = "";
        this.providerId = idSource;
        this.fullname = name;
        this.email = email;
        this.birthday = birthday;
        this.gender = gender;
        this.providerType = providerType;
        this.avatarLink = linkAvatar;
        this.coin=coin;

    }

    /**
     * Builds the Graph API URL for the large profile picture of the given account id. The id is
     * inserted into the path as given.
     */
    public static String getFacebookAvatar(String idSourceAccount) {
        return "https://graph.facebook.com/" + idSourceAccount + "/picture?type=large";
    }



    public static final class Gender {
        /**
         * Codes stored in gender and returned by User.getGenderId, which returns -1 for any word
         * outside these three.
         */
        public static final int MALE=0,FEMALE=1,OTHER=2;

        private Gender() {}
    }


    public static final int PROVIDER_TYPE_GOOGLE_PLUS=2,PROVIDER_TYPE_FACEBOOK=1,PROVIDER_TYPE_NORMAL=3;
    public static final int USER_STATUS_LOGIN=1,USER_STATUS_LOGOUT=2;

}
