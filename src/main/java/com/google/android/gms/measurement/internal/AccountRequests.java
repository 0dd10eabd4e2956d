package com.google.android.gms.measurement.internal;

import android.os.Handler;
import android.os.Message;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The account web calls (the app's own helper): a form POST with
 * credentials, or a GET, run on the calling thread. The reply, parsed as a JSON object, goes to the
 * handler as the message's obj; any failure sends null.
 */
public final class AccountRequests {
    private static final OkHttpClient client = new OkHttpClient();

    private AccountRequests() {
    }

    /** POSTs the body (a form, or a file); a non-empty user name is sent as basic credentials with the password. */
    public static void post(Handler handler, String url, String user, String password, RequestBody form) {
        Request.Builder request = new Request.Builder().url(url).post(form);
        if (user != null && !user.equals("")) {
            request.header("Authorization", Credentials.basic(user, password == null ? "" : password));
        }
        send(handler, request);
    }

    public static void get(Handler handler, String url) {
        send(handler, new Request.Builder().url(url));
    }

    private static void send(Handler handler, Request.Builder request) {
        JSONObject result = null;
        try (Response response = client.newCall(request.build()).execute()) {
            result = new JSONObject(response.body().string());
        } catch (Exception e) {
            result = null;
        }
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, 0, result));
        }
    }
}
