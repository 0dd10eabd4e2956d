/*
 * Holds two static helpers for machine-translated text. parseResponse pulls the translated text
 * out of a JSON reply, which may be a nested array or an object with a sentences list.
 * requestTranslation queries the MyMemory get endpoint and takes the first match whose reference
 * names Microsoft, Google or Machine. It strips HTML from that match and returns the text. When a
 * request ends with an empty result, it records the time in AppSettings, and calls within the next
 * two minutes then return empty without sending a request. Errors are caught rather than thrown.
 */
package app.translate;

import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.UserAgent;

import android.content.Context;
import android.os.Build;
import android.text.Html;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TranslationClient {
    public static String parseResponse(String inputStr) {
        String outputStr = "";
        // Only bodies starting with [ or { are parsed; anything else yields "".
        inputStr = AppUtils.requestBody(inputStr);
        if (inputStr.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(inputStr);
                // A plain string first element is returned as is, skipping the trim and the NS
                // check below; for example ["Hallo", …] gives "Hallo".
                if (jsonArray.get(0) instanceof String) {
                    return jsonArray.optString(0);
                }
                // Otherwise the first element holds the segments, and their texts are joined with
                // no separator: [[["Hello","Hallo"],["world","Welt"]]] gives "Helloworld".
                jsonArray = jsonArray.getJSONArray(0);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Descend to the innermost array, whose first element is the text segment
                    JSONArray segment = jsonArray.getJSONArray(i);
                    while (segment != null && segment.length() > 0 && segment.get(0) instanceof JSONArray) {
                        segment = segment.getJSONArray(0);
                    }
                    // Empty arrays add nothing; a segment that is not an array throws, so the text
                    // gathered so far is kept.
                    if (segment != null && segment.length() > 0) {
                        outputStr += segment.optString(0);
                    }
                }
            } catch (Exception e) {
                e.toString();
            }
        } else if (inputStr.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(inputStr);
                JSONArray sentences = json.getJSONArray("sentences");
                for (int i = 0; i < sentences.length(); i++) {
                    JSONObject object = sentences.getJSONObject(i);
                    // A sentence without "trans" adds "".
                    outputStr += object.optString("trans");
                }
            } catch (Exception e) {
                e.toString();
            }
        }
        outputStr = outputStr.trim();
        // A result of exactly "NS" counts as no translation.
        return outputStr.equals("NS") ? "" : outputStr;
    }

    public static String requestTranslation(String content, String from, String to, Context context) {
        AppSettings setting = AppSettings.getInstance(context);
        long now = System.currentTimeMillis();
        // Skip requests for two minutes after an empty result
        boolean isShort = now - setting.lastExtractTime > 1000 * 60 * 2;
        if (!isShort) return "";

        String urlstr;
        HttpURLConnection urlConnection = null;
        StringBuilder builder = new StringBuilder();
        try {
            // If encoding fails, the raw text is sent.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (Exception ignored) {
        }
        try {
            // from and to go into the query without encoding.
            urlstr = String.format("https://mymemory.translated.net/api/get?q=%s&langpair=%s|%s", content, from, to);
            URL url = new URL(urlstr);
            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect wait is limited to 12 s; reading has no timeout set here.
            urlConnection.setConnectTimeout(1000 * 12);
            urlConnection.addRequestProperty("User-Agent", UserAgent.getUserAgent());
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.toString();
        }
        // The connection is released whether or not reading succeeded.
        if (urlConnection != null)
            try {
                urlConnection.disconnect();
            } catch (Exception ignored) {
            }

        String result = builder.toString();
        String checkResult = result.toLowerCase();
        // Replies mentioning the service domain or a link are dropped; this early return does not
        // set lastExtractTime.
        if (checkResult.contains("translated.net") || checkResult.contains("https:"))
            return "";

        try {
            JSONObject mainObject = new JSONObject(result);
            JSONArray matchArray = mainObject.optJSONArray("matches");
            if (matchArray == null) return "";
            String text = "";
            for (int i = 0; i < matchArray.length(); i++) {
                JSONObject match = matchArray.getJSONObject(i);
                if (match != null) {
                    String label = match.optString("reference");
                    // optString returns "" for a missing key, so label is never null; if no
                    // reference matches, text stays "".
                    if (label != null && (label.contains("Microsoft") || label.contains("Google")
                            || label.contains("Machine"))) {
                        text = match.optString("translation");
                        break;
                    }
                }
            }
            result = text;
        } catch (JSONException e) {
            e.toString();
            result = "";
        }
        // Decodes entities and drops tags, so "a &amp; b" becomes "a & b"; older APIs use the
        // one-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            result = Html.fromHtml(result, Html.FROM_HTML_MODE_LEGACY).toString();
        else
            result = Html.fromHtml(result).toString();
        result = result.trim();
        // Only an empty result that reaches this point starts the two-minute pause.
        if (result.equals(""))
            AppSettings.getInstance(context).lastExtractTime = System.currentTimeMillis();
        return result;
    }

}
