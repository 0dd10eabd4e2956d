/*
 * Builds the absolute endpoint URLs for the account service. Each operation has a fixed base
 * string, and the helpers below add the session token as a query parameter; for backup download
 * they also add the app id and version. User calls these helpers with its stored access token and
 * posts to the social login URL directly.
 */
package com.elvetra.libs.entry_account;

import java.net.URLEncoder;

public class ApiUrl {
    /**
     * URL_LOGIN_SOCIAL is posted to as it stands, with no query string. The endpoints that have a
     * helper below get the token appended there.
     */
    public static final String URL_LOGIN_NORMAL="https://api.service.example/v2/user/login";
    public static final String URL_LOGIN_SOCIAL="https://api.service.example/v2/user/social";
    public static final String URL_SIGUP="https://api.service.example/v2/user/signup";
    public static final String URL_LOGOUT="https://api.service.example/v2/user/logout";
    public static final String URL_POST_AVATAR="https://api.service.example/v2/user/upload-avatar";
    public static final String URL_BACKUP_POST_DATA="https://api.service.example/v2/backup/post-data";
    public static final String URL_BACKUP_GET_DATA="https://api.service.example/v2/backup/get-data";
    public static final String URL_GET_DATA="https://api.service.example/v2/user/get-data";
    public static final String URL_POST_DATA="https://api.service.example/v2/user/post-data";
    public static final String URL_POST_COIN="https://api.service.example/v2/user/post-coin";
    public static final String URL_GET_COIN="https://api.service.example/v2/user/get-coin";

    /**
     * Only app_id goes through URLEncoder, so an id containing a space comes out with a plus sign
     * in its place. The token and version are appended as given. If encoding throws, the exception
     * is swallowed and null is returned instead of a URL.
     */
    public static String getUrlBackupGetData(String accessToken,String appId,String version) {
        try {
            return URL_BACKUP_GET_DATA + "?access_token=" + accessToken + "&app_id=" + URLEncoder.encode(appId,"UTF-8") + "&version=" + version;
        }catch (Exception ex) {ex.toString(); return null;}

    }

    /**
     * Each of these one-liners appends the token as the only query parameter, giving base +
     * "?access_token=" + token.
     */
    public static String getUrlBackupPostData(String accessToken) { return URL_BACKUP_POST_DATA + "?access_token=" + accessToken; }
    public static String getUrlLogout(String accessToken) { return URL_LOGOUT + "?access_token=" + accessToken; }

    public static String getUrlPostAvatar(String accessToken) { return URL_POST_AVATAR + "?access_token=" + accessToken; }

    public static String getUrlGetData(String accessToken) { return URL_GET_DATA + "?access_token=" + accessToken; }

    public static String getUrlPostData(String accessToken) { return URL_POST_DATA + "?access_token=" + accessToken; }

    public static String getUrlPostCoin(String accessToken) { return URL_POST_COIN + "?access_token=" + accessToken; }

    public static String getUrlGetCoin(String accessToken) { return URL_GET_COIN + "?access_token=" + accessToken; }

}
