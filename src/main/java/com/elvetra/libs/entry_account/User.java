/*
 * Wraps a UserData record and runs the account's network calls: social login, avatar upload,
 * backup upload and download, and logout. Each call builds a form or URL from the record and runs
 * AccountRequests on a new thread. The reply comes back on a Handler created in the calling
 * thread, and that Handler's callback reads the JSON result. Login replies are written straight
 * into the shared UserData fields, and the caller is only told that the reply arrived, so it must
 * read userStatus afterwards. The backup methods depend on getBackupController, which returns null
 * here.
 */
package com.elvetra.libs.entry_account;

import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.measurement.internal.AccountRequests;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class User {

    private static final String CREDENTIALS_USERNAME = "android";

    private static final String JSON_KEY_LOGIN_PROVIDER_ID = "provider_id";
    private static final String JSON_KEY_LOGIN_PROVIDER = "provider";
    private static final String JSON_KEY_LOGIN_EMAIL = "email";
    private static final String JSON_KEY_LOGIN_FULL_NAME = "full_name";
    private static final String JSON_KEY_LOGIN_IMAGE = "image";
    private static final String JSON_KEY_LOGIN_PASSWORD = "password";
    private static final String JSON_KEY_LOGIN_MOBILE = "mobile";
    private static final String JSON_KEY_LOGIN_LOCALTION = "location";
    private static final String JSON_KEY_LOGIN_STAR = "star";
    private static final String JSON_KEY_LOGIN_LANGUAGE = "language";
    private static final String JSON_KEY_LOGIN_BIRTHDAY = "birthday";
    private static final String JSON_KEY_LOGIN_GENDER= "gender";

    private static final String JSON_KEY_LOGIN_RESULT_DATA = "data";
    private static final String JSON_KEY_LOGIN_RESULT_STATUS = "status";
    private static final String JSON_KEY_LOGIN_RESULT_PROFILE = "profile";
    private static final String JSON_KEY_LOGIN_RESULT_USER_ID = "user_id";
    private static final String JSON_KEY_LOGIN_RESULT_ACCESS_TOKEN = "access_token";
    private static final String JSON_KEY_LOGIN_RESULT_EXPIRES_TOKEN_DATE = "expires_in";
    private static final String JSON_KEY_LOGIN_RESULT_REFRESH_TOKEN = "refresh_token";

    /**
     * Compared with the reply's status field. A value of 1 means the server accepted the request;
     * 0 is treated as failure by the backup download.
     */
    private static final int REQUESS_FAIL = 0;
    public static final int REQUESS_SUCCESS = 1;

    /**
     * The record every method reads from and writes to. Login replies overwrite its fields in
     * place, so any holder of the same object sees the new token and profile.
     */
    protected UserData userData;

    public static final String TAG="User_Data";

    public User(UserData userData) {
        this.userData = userData;
    }

    /**
     * Maps the server's gender words to UserData.Gender codes; for example, "female" gives 1. Any
     * other word gives -1, and a null name throws NullPointerException.
     */
    public static int getGenderId(String name) {
        if(name.equals("male")) return UserData.Gender.MALE;
        if(name.equals("female")) return UserData.Gender.FEMALE;
        if(name.equals("other")) return UserData.Gender.OTHER;
        return -1;
    }



    /**
     * Turns a millisecond timestamp into text using the date pattern AppUtils gives for the
     * default locale. A value of 0 means no birthday and yields an empty string.
     */
    private static String int2DateString(long datata) {
        if(datata == 0) return "";
        Date date = new Date(datata);
        SimpleDateFormat dateformat = new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault());
        return dateformat.format(date);

    }

    /**
     * Inverse of int2DateString, using the same locale pattern. Null, blank or unparsable text
     * yields 0, which int2DateString in turn maps back to "".
     */
    public static long stringDate2Int(String datata) {
        if(datata==null || datata.trim().equals("")) return 0;
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(AppUtils.getDatePattern(Locale.getDefault()), Locale.getDefault());
            Date date;
            date = dateformat.parse(datata);
            return date.getTime();
        }catch (Exception ex)
        {
            ex.toString();
        }
        return 0;
    }

    /**
     * Social sign-in: the reply callback and the form are set up first, then the POST runs on a
     * worker thread. Handler(Callback) binds to the current thread's Looper, so this must be
     * called on a thread that has one.
     */
    public void loginElveTraSocial(final String elvetraToken,final String elvetraId,final Handler handler) {
        Handler handlerRequest = new Handler(msg -> {
            JSONObject serverResult = (JSONObject)msg.obj;
            // Status is reset to logged out first, so a null reply, a status other than 1 or an
            // exception all leave the user logged out.
            userData.userStatus = UserData.USER_STATUS_LOGOUT;
                if(serverResult!=null) {
                    try{
                        if (serverResult.optInt(JSON_KEY_LOGIN_RESULT_STATUS) == REQUESS_SUCCESS) {
                            JSONObject data = serverResult.optJSONObject(JSON_KEY_LOGIN_RESULT_DATA);
                            JSONObject profile = data.optJSONObject(JSON_KEY_LOGIN_RESULT_PROFILE);
                            userData.expiresTokenDate = data.optInt(JSON_KEY_LOGIN_RESULT_EXPIRES_TOKEN_DATE);
                            userData.accessToken = data.optString(JSON_KEY_LOGIN_RESULT_ACCESS_TOKEN);
                            userData.refreshToken = data.optString(JSON_KEY_LOGIN_RESULT_REFRESH_TOKEN);

                            userData.userId = profile.optString(JSON_KEY_LOGIN_RESULT_USER_ID);
                            userData.coin = profile.optInt("coin");
                            // getLong and getDouble throw when birthday or star is missing. The
                            // catch swallows the exception, leaving the fields already copied in
                            // place while userStatus stays logged out.
                            userData.birthday = int2DateString(profile.getLong(JSON_KEY_LOGIN_BIRTHDAY));
                            userData.star = profile.getDouble(JSON_KEY_LOGIN_STAR);
                            userData.fullname = profile.optString(JSON_KEY_LOGIN_FULL_NAME);
                            userData.location = profile.optString(JSON_KEY_LOGIN_LOCALTION);
                            userData.mobile = profile.optString(JSON_KEY_LOGIN_MOBILE);
                            userData.gender = profile.optInt(JSON_KEY_LOGIN_GENDER);
                            userData.avatarLink = profile.optString(JSON_KEY_LOGIN_IMAGE);
                            userData.userStatus = UserData.USER_STATUS_LOGIN;
                        }
                        serverResult.toString();

                    } catch (Exception ex) {
                        ex.toString();
                    }

            }
            // Sent whatever the outcome. The empty message carries no result, so the receiver must
            // inspect userData.userStatus.
            handler.sendEmptyMessage(0);
            return false;
        });


        FormBody.Builder formBody = new FormBody.Builder();

        formBody.add(JSON_KEY_LOGIN_PROVIDER_ID,userData.providerId);
        // Provider id and provider name are always sent. Email, image and full name are added only
        // when non-empty, so blank profile values never reach the server.
        formBody.add(JSON_KEY_LOGIN_PROVIDER,getProvider(userData.providerType));
        if(userData.email!=null && !userData.email.equals(""))
            formBody.add(JSON_KEY_LOGIN_EMAIL,userData.email);

        if(userData.avatarLink !=null && !userData.avatarLink.equals(""))
            formBody.add(JSON_KEY_LOGIN_IMAGE, userData.avatarLink);

        if(userData.fullname !=null && !userData.fullname.equals(""))
            formBody.add(JSON_KEY_LOGIN_FULL_NAME, userData.fullname);

        // elvetraToken and elvetraId are handed to AccountRequests along with the form, which is
        // built inside the worker thread.
        Thread th = new Thread(() -> AccountRequests.post(handlerRequest, ApiUrl.URL_LOGIN_SOCIAL, elvetraToken,elvetraId,formBody.build()));
        th.start();
        formBody.build();
        userData.toString();

    }

    @SuppressLint("NewApi")
    public void postAvatar(final String filePath,final Handler handler) {
        Handler handlerRequest = new Handler(msg -> {
            JSONObject serverResult = (JSONObject)msg.obj;
            // link stays null when there is no reply, or when there is no data object (the
            // resulting NullPointerException is caught). A data object without an image key gives
            // "" through optString.
            String link = null;
                if(serverResult!=null) {

                    try{
                        JSONObject data = serverResult.optJSONObject(JSON_KEY_LOGIN_RESULT_DATA);
                        link = data.optString(JSON_KEY_LOGIN_IMAGE);

                    } catch (Exception ex) {
                        ex.toString();
                    }

            }

            // The caller's handler may be null, in which case the result is dropped. Otherwise
            // msg.obj carries the link or null.
            if(handler!=null) {
                Message msgGo = new Message();
                msgGo.obj = link;
                handler.sendMessage(msgGo);
            }
            return false;
        });

        // The image file is the request's body.
        RequestBody body = RequestBody.create(new File(filePath), MediaType.parse("image/jpeg"));
        // The token travels in the query string, so the request passes empty strings for the two
        // credential arguments.
        String url = ApiUrl.getUrlPostAvatar(userData.accessToken);
        new Thread(() -> AccountRequests.post(handlerRequest, url, "", "", body)).start();
    }

    /**
     * Maps providerType to the provider name sent at login. A value of 1 gives "facebook" and 2
     * gives "google". Everything else, including PROVIDER_TYPE_NORMAL (3) and the no-arg
     * constructor's 0, gives "other".
     */
    private static String getProvider(int type) {
        switch (type) {
            case UserData.PROVIDER_TYPE_FACEBOOK:
                return "facebook";

            case UserData.PROVIDER_TYPE_GOOGLE_PLUS:
                return "google";

            default:
                return "other";
        }
    }

    /**
     * Uploads the backup JSON produced by the backup controller. In the reply, arg1 is 200 when
     * there was nothing to upload or the server accepted the upload. Otherwise arg1 is
     * REQUESS_SUCCESS (1), and on rejection obj holds the server's message.
     */
    public void backupPostData(final Context context,boolean byUser, final Handler handler) {

        String strPostData = null;
        BaseBackupController controller = getBackupController(context);
        if(controller!=null)
            strPostData = controller.getJsonBackup();

        // Unless a subclass supplies a controller, strPostData stays null and this branch runs. No
        // request is made and the caller gets 200 at once.
        if(strPostData==null || strPostData.equals("")) {
            Message msg = new Message();
            msg.arg1 = 200;
            if(handler!=null)
                handler.sendMessage(msg);
            return;
        }

        String finalStrPostData = strPostData;
        Handler handlerRequest = new Handler(msg -> {
            Message msgGo = new Message();
            // Starts at 1, so a null reply also reports as not confirmed; only a reply with status
            // 1 raises it to 200.
            msgGo.arg1 = REQUESS_SUCCESS;

                if(msg.obj!=null) {
                    JSONObject serverResult = (JSONObject)msg.obj;
                    if (serverResult.optInt(JSON_KEY_LOGIN_RESULT_STATUS) == REQUESS_SUCCESS) {
                        msgGo.arg1 = 200;
                        long currentTime = System.currentTimeMillis();
                        // The upload time in milliseconds is stored under BACKUP_TIME in the
                        // private MY_REF preferences. commit writes synchronously on the handler's
                        // thread.
                        SharedPreferences preferences = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong("BACKUP_TIME",currentTime);
                        editor.commit();
                    }
                    else {
                        msgGo.obj = serverResult.optString("message");
                    }

            }

            if(handler!=null)
                handler.sendMessage(msgGo);
            return false;
        });


        FormBody.Builder formBody = new FormBody.Builder();

        formBody.add("data", finalStrPostData);
        // The package name and the getDataBackupVersion value tie the upload to this app and
        // backup format. backupGetData sends the same two values when fetching.
        formBody.add("app_id",context.getPackageName());
        formBody.add("version",getDataBackupVersion());

        String url = ApiUrl.getUrlBackupPostData(userData.accessToken);
        Thread th = new Thread(() -> {
            AccountRequests.post(handlerRequest, url,"","",formBody.build());
        });

        th.start();

    }

    /**
     * Downloads the stored backup and restores it when the server copy is ahead. In the callback
     * message, arg1 is 200 only when a restore ran and 1 otherwise; obj holds the server's message
     * if the status was 0.
     */
    public void backupGetData(final Context context,Handler handlerCallBack) {
        Handler handlerRequest = new Handler(msg -> {
            JSONObject serverResult = (JSONObject)msg.obj;

            // The reply is processed on a new thread so that restoring does not run on the
            // handler's thread. The callback message is sent from that thread.
            Thread th = new Thread(() -> {
                Message msgGo = new Message();
                msgGo.arg1=REQUESS_SUCCESS;
                if(serverResult!=null) {
                    // A missing status also reads as 0 through optInt and counts as failure. Any
                    // other value goes on to the restore check.
                    if (serverResult.optInt(JSON_KEY_LOGIN_RESULT_STATUS) == REQUESS_FAIL) {
                        msgGo.obj = serverResult.optString("message");
                    } else {
                        JSONObject data = serverResult.optJSONObject(JSON_KEY_LOGIN_RESULT_DATA);
                        if (data != null) {
                            String strDB = data.optString("data");
                            BaseBackupController backupController = getBackupController(context);
                            if (backupController != null) {
                            int practiceLocal = backupController.getPracticeValueFromLocal();
                            // Example: local 0 with server 4 restores; local 6 with server 4 keeps
                            // the local data; equal non-zero values restore nothing. When a
                            // restore runs, the reply's updated time is passed along with the
                            // data.
                            int practiceServer = backupController.getPracticeValueFromJson(strDB);
                            // restore only when nothing is stored locally or the server copy has more progress
                            if (practiceLocal == 0 || practiceLocal < practiceServer) {
                                backupController.restore(strDB, serverResult.optLong("updated"));
                                msgGo.arg1 = 200;
                            }
                            }

                        }

                    }
                }

                    if(handlerCallBack!=null)
                        handlerCallBack.sendMessage(msgGo);

            });
            th.start();
            return false;
        });

        // Token, package name and backup version go in the query string, matching what
        // backupPostData sent in its form.
        String url = ApiUrl.getUrlBackupGetData(userData.accessToken,context.getPackageName(),getDataBackupVersion());
        Thread th = new Thread(() -> AccountRequests.get(handlerRequest, url));
        th.start();
    }

    /**
     * Backup format version, sent on both upload and download. It is protected, so a subclass can
     * change it and both directions pick up the same value.
     */
    protected String getDataBackupVersion() {
        return "1";
    }

    /**
     * Builds the callback for a password login reply. It copies token and profile fields like the
     * social login does, and userStatus becomes logged in only after every field has been read
     * without an exception.
     */
    private void loginElveTraNormal(Handler handler) {
        Handler handlerRequest = new Handler(msg -> {
            JSONObject serverResult = (JSONObject) msg.obj;
            userData.userStatus = UserData.USER_STATUS_LOGOUT;
            if (serverResult != null) {
                if (serverResult.optInt(JSON_KEY_LOGIN_RESULT_STATUS) == REQUESS_SUCCESS) {
                    try {

                        JSONObject data = serverResult.optJSONObject(JSON_KEY_LOGIN_RESULT_DATA);


                        userData.expiresTokenDate = data.optInt(JSON_KEY_LOGIN_RESULT_EXPIRES_TOKEN_DATE);
                        userData.accessToken = data.optString(JSON_KEY_LOGIN_RESULT_ACCESS_TOKEN);
                        userData.refreshToken = data.optString(JSON_KEY_LOGIN_RESULT_REFRESH_TOKEN);
                        JSONObject profile = data.optJSONObject(JSON_KEY_LOGIN_RESULT_PROFILE);

                        userData.coin = profile.optInt("coin");
                        userData.birthday = int2DateString(profile.getLong(JSON_KEY_LOGIN_BIRTHDAY));
                        userData.star = profile.getDouble(JSON_KEY_LOGIN_STAR);
                        userData.fullname = profile.optString(JSON_KEY_LOGIN_FULL_NAME);
                        userData.location = profile.optString(JSON_KEY_LOGIN_LOCALTION);
                        userData.gender = profile.optInt(JSON_KEY_LOGIN_GENDER);
                        userData.mobile = profile.optString(JSON_KEY_LOGIN_MOBILE);
                        userData.avatarLink = profile.optString(JSON_KEY_LOGIN_IMAGE);


                        userData.userId = profile.optString(JSON_KEY_LOGIN_RESULT_USER_ID);
                        userData.userStatus = UserData.USER_STATUS_LOGIN;
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }

            }
            handler.sendEmptyMessage(0);
            return false;
        });
    }

    /**
     * The caller's handler receives the raw reply of the GET. Nothing in userData is cleared here.
     */
    public void logout(final Handler handler) {
        Thread th = new Thread(() -> AccountRequests.get(handler, ApiUrl.getUrlLogout(userData.accessToken)));
        th.start();
    }

    private void uploadAvatar(Handler uiHandle,Context context) {
    }


    /**
     * Builds the callback for a signup reply. On status 1 it stores the new user id and tokens and
     * marks the user logged in; otherwise the user stays logged out. The UI handler is always sent
     * an empty message.
     */
    public void sigup(final Handler uiHandle) {
        Handler handlerRequest = new Handler(msg -> {
            userData.userStatus = UserData.USER_STATUS_LOGOUT;
            JSONObject serverResult = (JSONObject) msg.obj;

            if (serverResult != null) {
                try {
                    if (serverResult.optInt(JSON_KEY_LOGIN_RESULT_STATUS) == REQUESS_SUCCESS) {
                        JSONObject data = serverResult.optJSONObject(JSON_KEY_LOGIN_RESULT_DATA);

                        // user_id is read as an int and turned into text, so a missing or
                        // non-numeric id becomes "0". The login handlers read it with optString
                        // instead.
                        userData.userId = "" + data.optInt(JSON_KEY_LOGIN_RESULT_USER_ID);
                        userData.expiresTokenDate = data.optInt(JSON_KEY_LOGIN_RESULT_EXPIRES_TOKEN_DATE);
                        userData.accessToken = data.optString(JSON_KEY_LOGIN_RESULT_ACCESS_TOKEN);
                        userData.refreshToken = data.optString(JSON_KEY_LOGIN_RESULT_REFRESH_TOKEN);
                        userData.userStatus = UserData.USER_STATUS_LOGIN;

                    }
                } catch (Exception ex) {
                    ex.toString();
                }
            }
            uiHandle.sendEmptyMessage(0);
            return false;
        });
    }


    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Returns null here, which makes backupPostData report 200 without uploading and backupGetData
     * skip restoring. A subclass returns the controller that produces and restores the backup
     * data.
     */
    public BaseBackupController getBackupController(Context context) {
        return null;
    }
}
