/*
 * Static Android helpers shared across the app: an HTTP body fetch and a file download, a cached
 * XML list of promoted apps with a popup for the first one not installed, word extraction around a
 * cursor, handing a word to a companion translator package, daily reminder alarms, and small view,
 * keyboard, status-bar and formatting utilities. loadAdsAsync fills the static adEntries list on a
 * background thread, reading the cached file through parseAds and downloading it with downloadFile
 * only when nothing usable is cached; showPopupAd then reads that list. scheduleRecurringAlarm
 * reads its window and count from the "MY_REF" preferences and saves a timestamp there that
 * throttles later calls. requestBody, fetchUrl and downloadFile block, so callers run them off the
 * main thread, as loadAdsAsync does.
 */
package app.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;

import com.elvetra.libs.R;
import com.elvetra.libs.ads.PopupAdsActivity;
import com.elvetra.libs.entry.AdEntry;

import app.data.AppPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static members and shared constants; ZERO is used in place of literal 0 and MEGA is
 * 1,048,576 bytes.
 */
public final class AppUtils {
    public static final int ZERO = 0;
    public static final int MEGA = 1024 * 1024;
    /**
     * Written by the background thread of loadAdsAsync and read by showPopupAd; starts empty, so
     * showPopupAd returns false until a load has finished.
     */
    private static ArrayList<AdEntry> adEntries = new ArrayList<>();
    /**
     * Filled on the first call to getDeviceName and returned unchanged afterwards.
     */
    private static String deviceName = null;

    /**
     * Returns the response body for status 200 or 400 and an empty string for any other status, a
     * null or empty url, or an IOException.
     */
    public static String requestBody(final String url) {
        String out = "";
        if ((url != null) && !url.equals("")) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(UserAgentInterceptor.INSTANCE);
                OkHttpClient client;
                client = builder.build();
                // Executes the call synchronously on the calling thread; on Android a network call
                // on the main thread throws NetworkOnMainThreadException, so this must run in the
                // background.
                Response response = new RealCall(client, request, false).execute();
                if ((response.code() == 200) || (response.code() == 400))
                    out = response.body().string();
                // Closing releases the connection; for statuses other than 200 and 400 the body is
                // never read.
                response.close();
            } catch (IOException ignored) {
            }
        }
        return out;
    }

    /**
     * Returns at once; all work happens on a new thread started at the end.
     */
    public static void loadAdsAsync(final Context context) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits one second before touching storage or the network.
                AppUtils.sleepQuietly(1000);
                String fileAdName = AppUtils.getAdFileName(context);
                // Reads the cached file only while the list is empty, so a call after a successful
                // load changes nothing.
                if ((adEntries == null) || (adEntries.size() == 0))
                    adEntries = AppUtils.parseAds(context, fileAdName);
                // Still empty means no cached file or no usable entries in it; only then is the
                // file downloaded with a 12 second connect timeout and parsed again.
                if ((adEntries == null) || (adEntries.size() == 0)) {
                    boolean isNetworkAvailable = AppUtils.isNetworkAvailable(context);
                    if (!isNetworkAvailable) {
                        return;
                    }
                    // A null cache file ends the load with the list left empty.
                    File cacheFile = StorageUtil.createCacheFile(context, "ads", fileAdName);
                    if (cacheFile == null)
                        return;
                    String adUrl = AppUtils.getAdUrl(context);
                    AppUtils.downloadFile(context, cacheFile, adUrl, 12000, "ads");
                    adEntries = AppUtils.parseAds(context, fileAdName);
                }
            }
        });
        thread.start();
    }

    /**
     * Opens PopupAdsActivity for its result on the first app of the list loadAdsAsync read that is
     * not installed. Returns false when there is none to show.
     */
    public static boolean showPopupAd(Activity activity, int requestCode) {
        // Entries are tried in file order; an empty list, such as before loadAdsAsync has
        // finished, returns false at once.
        for (AdEntry ad : adEntries) {
            if (!isPackageInstalled(activity, ad.getPack())) {
                activity.startActivityForResult(new Intent(activity, PopupAdsActivity.class).putExtra("item_show_ad", ad), requestCode);
                return true;
            }
        }
        return false;
    }

    /**
     * Reverses the whole string when the saved language code is in the right-to-left list, so
     * "abc" becomes "cba"; a null code or any other code returns the text unchanged.
     */
    public static String reverseForRtl(Context context, String text) {
        String lgCode = AppPrefs.getCodeLanguage(context);
        if (lgCode == null)
            return text;
        boolean isRTLanguage = false;
        if (lgCode.equals("ar") || lgCode.equals("arc") || lgCode.equals("bcc")
            || lgCode.equals("bqi") || lgCode.equals("ckb") || lgCode.equals("dv")
            || lgCode.equals("fa") || lgCode.equals("glk") || lgCode.equals("he")
            || lgCode.equals("mzn") || lgCode.equals("pnb") || lgCode.equals("ps")
            || lgCode.equals("sd") || lgCode.equals("ug") || lgCode.equals("ur")
            || lgCode.equals("yi"))
            isRTLanguage = true;
        if (isRTLanguage)
            return new StringBuilder(text).reverse().toString();
        else
            return text;
    }

    /**
     * Built from getAdFileName, so the download path and the cached file name loadAdsAsync uses
     * always match.
     */
    public static String getAdUrl(Context context) {
        return "https://download.dictapp.example/ad/national/" + AppUtils.getAdFileName(context);
    }

    /**
     * The percent is a fraction of the screen width: 0.5 on a 1080 px screen gives 540; the
     * product is truncated toward zero.
     */
    public static int getWidthPercent(Context context, double percent) {
        if (context == null)
            return AppUtils.ZERO;
        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
        return (int) (widthScreen * percent);
    }

    /**
     * With backward true, returns the word ending at or containing index pos-1; otherwise the word
     * containing pos. Empty string for null, blank or out-of-range input. Forward mode stops at
     * Delimiters.WORD_BREAKS, backward mode at Delimiters.SEPARATORS.
     */
    public static String extractWord(String text, int pos, boolean backward) {
        String ret = "";
        if (text == null)
            return ret;
        // Positions refer to the trimmed text, so leading whitespace in the input shifts every
        // index.
        text = text.trim();
        int textLen = text.length();
        if (textLen == AppUtils.ZERO)
            return ret;
        int i;
        if (backward) {
            // i must leave room on both sides: the cursor at the very end of the text (i equal to
            // the last index) or a newline next to i returns an empty string.
            i = pos - 1;
            if ((i <= 1) || (textLen <= 3) || (i >= (textLen - 1))
                || (text.charAt(i) == '\n') || (text.charAt(i + 1) == '\n')
                || (text.charAt(i - 1) == '\n'))
                return ret;
            // Step back over separators to the previous word
            if (isSeparator(text.charAt(i))) {
                // With a space counted as a separator, "hello world" and pos 6 puts i on the
                // space, and this walk moves i back to the 'o' of "hello"; a newline found first
                // gives an empty string.
                for (int j = i - 1; j >= 0; j--) {
                    if (text.charAt(j) == '\n')
                        return ret;
                    if (!isSeparator(text.charAt(j))) {
                        i = j;
                        break;
                    }
                }
            }
            int startG = AppUtils.ZERO;
            // Sets startG to the first separator at or after i, or to the last index when none is
            // found.
            for (int j = i; j < textLen; j++) {
                if (isSeparator(text.charAt(j)) || (j == (textLen - 1))) {
                    startG = j;
                    break;
                }
            }
            int endG = i;
            int startWord = i;
            // Walks left to the separator before the word; endG is kept one past the current index
            // while inside the word, so it ends on the word's first character. For "hello world"
            // and i=9 it stops at the space (5) and leaves endG at 6.
            for (int s = startWord; s >= 0; s--) {
                endG = s;
                if ((endG > 0) && (endG < startG))
                    endG++;
                if (isSeparator(text.charAt(s)) || (s == AppUtils.ZERO))
                    break;
            }
            if (startG >= endG) {
                int doCong = AppUtils.ZERO;
                // When startG is the last index and not a separator, the last character belongs to
                // the word and is included; "hello world" with pos 10 gives substring(6, 11),
                // "world".
                if ((textLen - 1) == startG) {
                    if (!isSeparator(text.charAt(startG)))
                        doCong = 1;
                }
                ret = text.substring(endG, startG + doCong).trim();
            }
            if (ret.trim().length() == AppUtils.ZERO)
                ret = "";
            return ret;
        }
        // Run forward..................................
        if (textLen == AppUtils.ZERO)
            return ret;
        int startWord = pos;
        int endWord = pos;
        // Forward mode clamps pos into the text, so a negative pos reads the first word and a pos
        // past the end reads the last.
        if (startWord < 0)
            startWord = AppUtils.ZERO;
        if (startWord >= textLen)
            startWord = textLen - 1;
        // End.................
        for (int j = startWord; j < textLen; j++) {
            // endWord is left on the break character itself or on the last index; the break is
            // dropped by the trim below only when it is whitespace.
            endWord = j;
            char c = text.charAt(j);
            boolean stop = false;
            for (char ch : Delimiters.WORD_BREAKS) {
                if (c == ch) {
                    stop = true;
                    break;
                }
            }
            if (stop)
                break;
            if (j == (textLen - 1))
                break;
        }
        // start word...................
        int startG = AppUtils.ZERO;
        for (int j = startWord; j >= AppUtils.ZERO; j--) {
            // startG is left on the break before the word or on index 0.
            startG = j;
            char c = text.charAt(j);
            boolean stop = false;
            for (char ch : Delimiters.WORD_BREAKS) {
                if (c == ch) {
                    stop = true;
                    break;
                }
            }
            if (stop)
                break;
            if (j == AppUtils.ZERO)
                break;
        }
        // Moves past the break found on the left; at index 0 nothing is skipped, since there was
        // no break. With a space as a break, "hello world" and pos 7 gives startG 5, moved to 6,
        // and endWord 10, returning "world".
        if ((startG > AppUtils.ZERO) && (startG < endWord))
            startG += 1;
        if (endWord >= startG)
            ret = text.substring(startG, endWord + 1).trim();
        if (ret.trim().length() == AppUtils.ZERO) {
            return "";
        }
        return ret;
    }

    /**
     * Tries the https store page first, limited to the store app package; FLAG_ACTIVITY_NEW_TASK
     * lets a non-activity context start it.
     */
    public static void openPlayStore(Context context, String appPackage) {
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
            marketIntent.setPackage("com.android.vending");
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // ActivityNotFoundException, thrown when no store app handles the intent, is caught
            // first and ends the call silently; only other exceptions retry with the market
            // scheme.
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException anfe) {
        } catch (Exception e) {
            // fallback
            Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + appPackage));
            marketIntent.setPackage("com.android.vending");
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(marketIntent);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Does nothing for a null context, an already purchased app, or any package other than the one
     * named; otherwise starts the purchase screen through an implicit action.
     */
    public static void openPurchase(Context context) {
        if (context == null)
            return;
        if (AppPrefs.isPurchased(context))
            return;

        String packageName = context.getPackageName();
        if (!packageName.equals("com.vn.dic.e.v.ui"))
            return;
        Intent inten = new Intent();
        inten.setAction("com.vn.dic.e.v.sub.purchase");
        context.startActivity(inten);
    }

    /**
     * In a package starting with "com.vn.dic", the word goes to this app's own quick translate
     * service. Any other app maps the saved language to a companion package and opens its quick
     * activity, falling back to its service. Returns true when a start call or the store dialog
     * succeeded.
     */
    public static boolean quickTranslate(String word, Context context) {
        if (context == null)
            return false;
        if (word == null)
            return false;
        String appPackage = context.getPackageName().replace("/", "");
        if (appPackage.startsWith("com.vn.dic")) {
            if (word != null)
                word = word.trim();
            else
                word = "";
            // Check Ac
            int vCodeMe = 0;
            try {
                // Reads this app's own version code; a failed lookup shows the no-service dialog
                // and returns false.
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(appPackage, 0);
                vCodeMe = pInfo.versionCode;
            } catch (Exception ex) {
                DialogInterface.OnClickListener diaListener = new LinkOpenClickListener(context, appPackage);
                if (context instanceof Activity) {
                    Activity actParam = (Activity) context;
                    // A finishing activity cannot show a dialog, so it returns false without one.
                    if (actParam.isFinishing())
                        return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.bm_alert_no_service);
                builder.setPositiveButton(context.getResources().getString(R.string.dia_ok), diaListener);
                try {
                    builder.show();
                } catch (Exception excp) {
                }
                return false;
            }
            if (vCodeMe < 1)
                return false;
            boolean success = startQuickTranslateService(context, appPackage, word, false);
            if (success) {
                return true;
            } else {
                return false;
            }
        } else {
            if (word != null)
                word = word.trim();
            else
                word = "";
            // This branch casts the context, so a context that is not an Activity throws
            // ClassCastException.
            Activity actParam = (Activity) context;
            String currentLgCode = AppPrefs.getCodeLanguage(actParam);
            String springLanguag = "";
            // Both "id" and "in" map to the Indonesian package because Java reports Indonesian
            // with the older code "in"; languages not listed return false.
            if (currentLgCode.equals("vi"))
                springLanguag = "com.vn.dic.e.v.ui";
            else if (currentLgCode.equals("id") || currentLgCode.equals("in"))
                springLanguag = "com.vn.dic.e.v.id";
            else if (currentLgCode.equals("ar"))
                springLanguag = "com.vn.dic.e.v.ar";
            else if (currentLgCode.equals("fa"))
                springLanguag = "com.vn.dic.e.v.fa2";
            else if (currentLgCode.equals("ur"))
                springLanguag = "com.vn.dic.e.v.ur2";
            else if (currentLgCode.equals("th"))
                springLanguag = "com.vn.dic.e.v.th";
            else if (currentLgCode.equals("ko"))
                springLanguag = "com.vn.dic.e.v.ko";
            else
                return false;
            // Check Ac
            int vCodeMe = 0;
            try {
                // A failed lookup means the companion app is missing: a dialog offers the store,
                // and the method returns true because the request was handled by the dialog.
                PackageInfo pInfo = actParam.getPackageManager().getPackageInfo(springLanguag, 0);
                vCodeMe = pInfo.versionCode;
            } catch (Exception ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(actParam);
                builder.setMessage(R.string.bm_alert_no_service);
                builder.setPositiveButton(R.string.bm_alert_open_store, new ActivityLinkClickListener(actParam, springLanguag));
                builder.setNegativeButton(R.string.dia_cancel, null);
                try {
                    builder.show();
                } catch (Exception excp) {
                }
                return true;
            }
            if (vCodeMe > 0) {
                Intent activity = new Intent(springLanguag + ".quick.act");
                // NEW_TASK and CLEAR_TASK open the companion's activity in a fresh task of its
                // own.
                activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.putExtra("word", word.trim());
                activity.putExtra("forceAV", true);
                activity.putExtra("from_pack", actParam.getPackageName());
                boolean success = true;
                try {
                    actParam.startActivity(activity);
                } catch (Exception ee) {
                    success = false;
                }
                // If the activity cannot be started, the companion's service is tried with forceAV
                // true.
                if (!success)
                    success = startQuickTranslateService(actParam, springLanguag, word, true);
                return success;
            }
        }
        return false;
    }

    /**
     * Fills a speech recognition intent with string-keyed extras asking for English free-form
     * recognition and at most 10 results; the prompt is added only when non-empty.
     */
    public static void putSpeechExtras(Intent intent, String promptText) {
        intent.putExtra("android.speech.extra.LANGUAGE", "en");
        intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", "en");
        intent.putExtra("android.speech.extra.ONLY_RETURN_LANGUAGE_PREFERENCE", "en");
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{"en"});
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        intent.putExtra("android.speech.extra.MAX_RESULTS", 10);
        if ((promptText != null) && (!promptText.equals("")))
            intent.putExtra("android.speech.extra.PROMPT", promptText);
    }

    /**
     * Case-insensitive substring test; a null path counts as external, and any "-" matches, so
     * "/storage/1234-ABCD/x" is true while "/storage/emulated/0/x" is false.
     */
    public static boolean isExternalStorage(String path) {
        if (path == null)
            return true;
        path = path.toLowerCase(Locale.ENGLISH);
        String[] wordHighLight = new String[]{"-", "sdcard0", "sdcard1", "extsdcard", "microsd", "external_sd",
            "ext_sd"};
        for (String item : wordHighLight) {
            if (path.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true while the active network is connected or connecting; a Service context also
     * accepts a network that is merely available. Null context, manager or network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        if (connectivityManager == null)
            return false;
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnecting = false;
        if (activeNetworkInfo != null) {
            isConnecting = activeNetworkInfo.isConnectedOrConnecting();
            if ((!isConnecting) && (context instanceof Service))
                isConnecting = activeNetworkInfo.isAvailable();
        }
        return isConnecting;
    }

    public static String md5(String paraString) {
        if (paraString == null)
            return "";
        // The input is trimmed first, so "abc " and "abc" give the same hash; null or blank input
        // gives an empty string.
        paraString = paraString.trim();
        if (paraString.equals(""))
            return "";
        try {
            MessageDigest localMD5 = MessageDigest.getInstance("MD5");
            // getBytes without a charset uses the platform default encoding.
            localMD5.update(paraString.getBytes());
            byte[] arrayOfByte = localMD5.digest();
            StringBuffer localStringBuffer = new StringBuffer();
            for (int i = 0; i < arrayOfByte.length; i++) {
                String str;
                // Pads each byte to two lowercase hex digits, so 0x0a becomes "0a" and the full
                // result is always 32 characters.
                for (str = Integer.toHexString(0xFF & arrayOfByte[i]); str.length() < 2; str = "0" + str)
                    ;
                localStringBuffer.append(str);
            }
            return localStringBuffer.toString();
        } catch (Exception localException) {
        }
        return "";
    }

    public static void showKeyboard(Context context, EditText editText) {
        if ((context == null) || (editText == null))
            return;
        // Flag 0 requests the keyboard with no extra options; the EditText needs focus for it to
        // appear.
        InputMethodManager inputManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);

    }

    public static void sendFeedback(String subject, Activity context) {
        if (context == null)
            return;
        // "email" contains none of the keywords buildLogInfo checks, so the body has the stored
        // log and device line but no storage listing.
        String body = buildLogInfo("email", context);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        String uriText;
        String emailTos = context.getString(R.string.yourEmail);
        // Recipient, subject and body are each URI-encoded, so line breaks and '&' in the log
        // survive the mailto URI.
        uriText = "mailto:"
            + Uri.encode(emailTos)
            + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(body);
        Uri uri = Uri.parse(uriText);
        intent.setData(uri);
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A chooser is shown even when only one mail app exists; failures are logged instead
            // of thrown.
            context.startActivity(Intent.createChooser(intent, "Send Email"));
        } catch (Exception ex) {
            AppLogger.logException("Util", "sendFeedback\n" + ex, context);
        }
    }

    /**
     * Runs the scheduling on a new thread; because scheduleRecurringAlarm is synchronized,
     * overlapping calls run one after another.
     */
    public static void scheduleAlarmAsync(final Context context, final Class<?> notifyClass, final boolean isForcegen) {
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppUtils.scheduleRecurringAlarm(context, notifyClass, isForcegen);
            }
        });
        thread.start();
    }

    /**
     * Schedules 53 reminder broadcasts: three spread across today's window from the preferences,
     * then one a day. Returns early when throttled, reminders are off, the daily count is zero or
     * less, or the window is inverted.
     */
    public static synchronized void scheduleRecurringAlarm(Context context, Class<?> notifyClass, boolean isForcegen) {
        if (context == null)
            return;
        // Holds the time of the last completed scheduling; it is saved only at the end, so early
        // returns below leave it unchanged and the checks run again on the next call.
        long lastTime = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getLong("TIME_RecurringAlarm", 0);
        // Expire
        if (!isForcegen) {
            // Without force, scheduling runs at most once per 24 hours; with force, at most once
            // per 30 seconds.
            if (System.currentTimeMillis() <= (lastTime + (1000 * 60 * 60 * 24))) // one day
            {
                return;
            }
        } else {
            if (System.currentTimeMillis() <= (lastTime + (1000 * 30))) // 30s
                return;
        }
        // Register all alarm
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmMgr == null)
            return;
        // Check remind
        boolean isRemindAllowed = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getBoolean(
            "NOTIFY_STATE_REMIND", true);
        if (!isRemindAllowed)
            return;
        // Count reminder in days
        int reminderInDay = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(
            "TIME_IN_DAY", 1);
        if (reminderInDay <= 0)
            return;

        // Today's window defaults to 07:00 to 21:00 when the preferences hold no times.
        Calendar calendar = Calendar.getInstance();
        final Date date = new Date();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(
            "TIME_START_HOUR", 7));
        calendar.set(Calendar.MINUTE, context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(
            "TIME_START_MINUTE", 0));
        calendar.set(Calendar.SECOND, 0);

        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(new Date());
        calendarEnd.set(Calendar.HOUR_OF_DAY, context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(
            "TIME_END_HOUR", 21));
        calendarEnd.set(Calendar.MINUTE, context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt(
            "TIME_END_MINUTE", 0));
        calendarEnd.set(Calendar.SECOND, 0);
        // Min
        Calendar calendarMinTimeRegister = Calendar.getInstance();
        calendarMinTimeRegister.setTime(new Date());
        calendarMinTimeRegister.add(Calendar.SECOND, 10);
        long startTime = calendar.getTimeInMillis();
        long endTime = calendarEnd.getTimeInMillis();
        // The window is cut into count+1 equal steps: one reminder over 07:00 to 21:00 gives a 7
        // hour step and slots at 07:00 and 14:00.
        long stepTime = (endTime - startTime) / (reminderInDay + 1);
        // A window whose end time of day is before its start, such as 22:00 to 06:00, schedules
        // nothing.
        if (endTime < startTime)
            return;
        // Check startTime: before the window keeps today's start, inside it takes the next step, else none
        long currentTime = System.currentTimeMillis();
        // Before the window the start stays today's start. Inside it the next slot after now is
        // taken: at 10:00 with the slots above, 14:00. At 15:00 no slot is later, so nextTime
        // stays 0.
        if (currentTime >= startTime) {
            long nextTime = 0;
            if (currentTime < endTime) {
                for (int i = 0; i < (reminderInDay + 1); i++) {
                    long timeTemp = startTime + (i * stepTime);
                    if (currentTime < timeTemp) {
                        nextTime = timeTemp;
                        break;
                    }
                }
            }
            startTime = nextTime;
        }
        if (startTime <= 0) {
            // calendar still holds today's start time, so adding a day gives tomorrow's start.
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            startTime = calendar.getTimeInMillis();
        }
        // Steps are never shorter than 3 minutes.
        if (stepTime < 180000L)
            stepTime = 180000L;
        // Set all alarm
        Calendar tempT = Calendar.getInstance();
        tempT.setTimeInMillis(startTime); // first day
        int maxDay = 52;
        for (int i = 0; i <= maxDay; i++) {
            Intent intent = new Intent(context.getApplicationContext(), notifyClass);
            intent.putExtra("word", "hello word");
            int flag = PendingIntent.FLAG_CANCEL_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                flag = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            // Request codes 1 to 53 keep each alarm distinct, and FLAG_CANCEL_CURRENT replaces the
            // alarm a previous run set with the same code. FLAG_IMMUTABLE is added from API 23.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), i + 1, intent, flag);
            // First alarms step through today, the rest once a day
            if (i <= 2)
            {
                // Alarms 0 to 2 fall at start, start plus one step and start plus two steps; from
                // alarm 3 each adds one day to the start, so alarm 52 is 50 days after it.
                AppUtils.setAlarm(alarmMgr, pendingIntent, currentTime, (i * stepTime + startTime));
            } else {
                tempT.add(Calendar.DAY_OF_YEAR, 1);
                AppUtils.setAlarm(alarmMgr, pendingIntent, currentTime, tempT.getTimeInMillis());
            }
        }
        // Save status done scheduleRepeatingAlarm
        currentTime = System.currentTimeMillis();
        // Recording the time here arms the throttle checked at the top.
        SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).edit();
        editor.putLong("TIME_RecurringAlarm", currentTime);
        editor.apply();
    }

    /**
     * Opens the system app-details screen for the package in the URI; no exception handling, so
     * the caller receives any start failure.
     */
    public static void openSearchAppSettings(Context context) {
        if (context == null)
            return;
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", "com.google.android.googlequicksearchbox", null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * Starts the service named "<package>.quicktranslate.QuickTranslateService" in the target
     * package. word must not be null because it is trimmed here.
     */
    private static boolean startQuickTranslateService(Context context, String packageName, String word, boolean forceAV) {
        if (context == null)
            return false;
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + ".quicktranslate.QuickTranslateService");
        intent.putExtra("word", word.trim());
        intent.putExtra("forceAV", forceAV);
        intent.putExtra("from_pack", context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // From API 26 a background app may be refused here with an exception; the foreground
            // start is then tried instead.
            context.startService(intent);
            return true;
        } catch (Exception ex) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    context.startForegroundService(intent);
                    return true;
                } catch (Exception ex2) {
                    ex2.toString();
                }
            }
        }
        return false;
    }

    /**
     * Formats with comma grouping in English: 1234567 gives "1,234,567" and -1234 gives "-1,234".
     */
    public static String formatNumber(long num) {
        try {
            return String.format(Locale.ENGLISH, "%,d", num);
        } catch (NumberFormatException ex) {
            return "NumberFormatException " + num;
        }
    }

    /**
     * Sets one exact wake-up alarm; times at or before now, or less than 120 seconds ahead, are
     * skipped.
     */
    private static void setAlarm(AlarmManager alarmMgr, PendingIntent pendingIntent, long currentTime, long startTime) {
        if (startTime <= currentTime)
            return;
        Date datez = new Date(startTime);
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS", Locale.JAPAN);
        String text = format.format(datez);
        long timeDiffSec = (startTime - currentTime) / 1000;
        if (timeDiffSec < 120) // Min 120s
            return;
        try {
            // From API 23 the alarm also fires in Doze idle mode; exceptions from the alarm
            // manager are swallowed, so a refused alarm is simply not set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) //23
                alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
            else
                alarmMgr.setExact(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the cached ad XML and turns each "ad" start tag into an AdEntry built from its
     * attributes. A missing file gives an empty list, and any parse error ends reading but keeps
     * the entries collected so far.
     */
    static ArrayList parseAds(Context context, String fileAdName) {
        ArrayList<AdEntry> listItem = new ArrayList<>();
        File cacheAds = StorageUtil.findCacheFile(context, "ads", fileAdName);
        if (cacheAds == null)
            return listItem;
        InputStream istream = null;
        try {
            istream = new FileInputStream(cacheAds);
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser pullParser = factory.newPullParser();
            pullParser.setInput(istream, "UTF-8");
            int eventType = pullParser.getEventType();
            String appPackage = context.getPackageName();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String eltName = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        eltName = pullParser.getName();
                        // Tags other than "ad" are ignored, so wrapper elements around the entries
                        // need no handling.
                        if (!eltName.equals("ad"))
                            break;
                        AdEntry feedItem = new AdEntry();
                        // Each attribute is read in its own try, so a missing or malformed one
                        // leaves that field at its default and the rest are still read.
                        try {
                            feedItem.setAppname(pullParser.getAttributeValue(null, "appname"));
                        } catch (Exception e) {
                        }
                        try {
                            feedItem.setIcon(pullParser.getAttributeValue(null, "icon"));
                        } catch (Exception e) {
                        }
                        try {
                            int numR = Integer.parseInt(pullParser.getAttributeValue(null, "num_popup"));
                            feedItem.setNum_popup(numR);
                        } catch (Exception e) {
                        }
                        try {
                            feedItem.setPack(pullParser.getAttributeValue(null, "pack"));
                        } catch (Exception e) {
                        }
                        try {
                            feedItem.setBanner(pullParser.getAttributeValue(null, "banner"));
                        } catch (Exception e) {
                        }
                        try {
                            String des = pullParser.getAttributeValue(null, "des");
                            if (des != null) {
                                // Turns the two characters backslash and 'n' written in the
                                // attribute into a real line break.
                                des = des.replace("\\n", "\n");
                                feedItem.setDes(des);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            String shortDes = pullParser.getAttributeValue(null, "short_des");
                            if (shortDes != null) {
                                shortDes = shortDes.replace("\\n", "\n");
                                feedItem.setShort_des(shortDes);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            int numRd = Integer.parseInt(pullParser.getAttributeValue(null, "num_popup"));
                            feedItem.setNum_popup(numRd);
                        } catch (Exception e) {
                        }

                        // Skip the entry for this app itself
                        if ((feedItem.getPack() != null) && !feedItem.getPack().equals(appPackage))
                            listItem.add(feedItem);
                        break;
                    case XmlPullParser.TEXT:
                        break;

                }
                eventType = pullParser.next();
            }
            istream.close();
        } catch (Exception ex) {
        } finally {
            try {
                if (istream != null)
                    istream.close();
            } catch (IOException ignored) {
            }
        }
        // The list holds only entries with a pack differing from this app's package.
        return listItem;
    }

    /**
     * Uppercases only the first character and leaves the rest as is: "hello world" gives "Hello
     * world"; null or empty gives an empty string.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static void setStatusBarColor(Activity act, int color) {
        if (act == null)
            return;
        Window window = act.getWindow();
        // The status bar color is only drawn when the window draws system bar backgrounds, so this
        // flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void hideKeyboard(Context context, EditText editText) {
        if ((context == null) || (editText == null))
            return;
        InputMethodManager inputManager = (InputMethodManager) context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the EditText's window token, so it works whichever view has focus in that window.
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static String decodeBase64(String base64) {
        String out = "";
        if ((base64 == null) || base64.equals(""))
            return out;
        try {
            // Base64.DEFAULT accepts line breaks in the input; invalid Base64 throws
            // IllegalArgumentException, caught here to return an empty string.
            byte[] data = Base64.decode(base64, Base64.DEFAULT);
            out = new String(data, StandardCharsets.UTF_8);
        } catch (Exception ex) {
        }
        return out;
    }

    /**
     * Deletes depth first, children before their directory, because a non-empty directory cannot
     * be deleted; failures of individual deletes are ignored.
     */
    public static void deleteRecursively(File file) {
        if ((file == null) || (!file.exists()))
            return;
        if (file.isDirectory()) {
            File[] childs = file.listFiles();
            if (childs != null) {
                for (File child : childs) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Downloads addres into fileName on status 200, following at most one 301 or 302 redirect by
     * hand. Returns true only when the body was fully written. A failed download leaves no file
     * behind.
     */
    public static boolean downloadFile(Context context, File fileName, String addres, int timeOut, String name) {
        if (!isNetworkAvailable(context))
            return false;
        InputStream input = null;
        FileOutputStream out = null;
        HttpURLConnection urlConnection = null;
        if (addres == null)
            return false;
        String name1 = fileName.getAbsolutePath();
        boolean done = false;
        if (!fileName.getParentFile().exists()) {
            // mkdir creates only the immediate parent, so a path whose grandparent is also missing
            // returns false.
            if (!fileName.getParentFile().mkdir())  // Make app dir storage
                return false;
        }
        try {
            URL url = new URL(addres);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setInstanceFollowRedirects(false);
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.connect();
            // Redirect
            int responseCode = urlConnection.getResponseCode();
            if ((responseCode == HttpURLConnection.HTTP_MOVED_PERM)
                || (responseCode == HttpURLConnection.HTTP_MOVED_TEMP)) {
                // The Location header is resolved against the original URL, so relative redirects
                // work.
                String redirectUrl = urlConnection.getHeaderField("Location");
                // The Location header is resolved against the original URL, so relative redirects
                // work; moving from https to another protocol throws and ends as a failed
                // download.
                URL secondURL = new URL(url, redirectUrl);
                if ("https".equalsIgnoreCase(url.getProtocol())
                    && !"https".equalsIgnoreCase(secondURL.getProtocol()))
                    throw new IOException("Redirect from https to " + secondURL.getProtocol());
                urlConnection.disconnect();
                // Redirects of the second connection are followed only as HttpURLConnection does
                // by default; a second manual hop is not made.
                urlConnection = (HttpURLConnection) secondURL.openConnection();
                urlConnection.setConnectTimeout(timeOut);
                urlConnection.connect();
            }
            responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                input = urlConnection.getInputStream();
                byte[] buffer = new byte[4096];
                int readBytes = 0;
                out = new FileOutputStream(fileName);
                while ((readBytes = input.read(buffer)) > 0) {
                    out.write(buffer, 0, readBytes);
                }
                out.flush();
                out.close();
                done = true;
            } else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.M) && addres.contains("mp3")) {
                if ((name.length() < 20) && !name.contains(" "))
                    AppLogger.logSound(context, "DownloadError_" + responseCode, name + "\n" + addres, name);
            }
        } catch (Exception ignored) {
        }
        try {
            if (input != null)
                input.close();
        } catch (IOException ignored) {
        }
        try {
            if (out != null)
                out.close();
        } catch (IOException ignored) {
        }
        try {
            if (urlConnection != null)
                urlConnection.disconnect();
        } catch (Exception ignored) {
        }
        // Cleanup runs whatever happened above: a failed download deletes the partial file.
        if (!done)
            fileName.delete();
        else {
            // A written file under 250 bytes is logged from API 24 and deleted; the return value
            // stays true in this case although the file is gone.
            if (fileName.length() < 250) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    AppLogger.logDownloadSmall(addres + "\n" + fileName.getAbsolutePath() + "\n" + fileName.length(), context);
                }
                fileName.delete();
            }
        }
        return done;
    }

    /**
     * Makes the view visible and animates alpha from 0 to maxAlpha; fill-after keeps the final
     * alpha. A negative duration does nothing.
     */
    public static void fadeIn(View view, float maxAlpha, long defaultDuration) {
        if ((view == null) || (defaultDuration < 0))
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, maxAlpha);
        animation.setDuration(defaultDuration);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new IdleAnimationListener());
        view.startAnimation(animation);
    }

    /**
     * Fades in over 600 ms after the given delay; the view is visible but drawn transparent during
     * the delay because fill-before is off and the animation starts from alpha 0.
     */
    public static void fadeInDelayed(View view, long delay) {
        if (view == null)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        animation.setStartOffset(delay);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new SilentAnimationListener());
        view.startAnimation(animation);
    }

    /**
     * Fades out over 200 ms without fill-after, so the view draws at its own alpha again once the
     * animation ends unless the listener changes it.
     */
    public static void fadeOut(View view) {
        if (view == null)
            return;
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new HideViewOnAnimationEnd(view));
        view.startAnimation(animation);
    }

    /**
     * Maps the saved language to "ad_popup_<code>.xml": both Chinese variants share "zh", "id" and
     * "in" share "id", and unlisted languages get "en". A null code throws NullPointerException
     * from the string switch.
     */
    public static String getAdFileName(Context context) {
        String adFileName;
        String language = AppPrefs.getCodeLanguage(context);
        switch (language) {
            case "vi":
                adFileName = String.format("ad_popup_%s.xml", "vi");
                break;
            case "zh-CN":
            case "zh-TW":
                adFileName = String.format("ad_popup_%s.xml", "zh");
                break;
            case "th":
                adFileName = String.format("ad_popup_%s.xml", "th");
                break;
            case "ko":
                adFileName = String.format("ad_popup_%s.xml", "ko");
                break;
            case "ja":
                adFileName = String.format("ad_popup_%s.xml", "ja");
                break;
            case "hi":
                adFileName = String.format("ad_popup_%s.xml", "hi");
                break;
            case "id":
            case "in":
                adFileName = String.format("ad_popup_%s.xml", "id");
                break;
            case "ar":
                adFileName = String.format("ad_popup_%s.xml", "ar");
                break;
            case "fa":
                adFileName = String.format("ad_popup_%s.xml", "fa");
                break;
            case "ur":
                adFileName = String.format("ad_popup_%s.xml", "ur");
                break;
            default:
                adFileName = String.format("ad_popup_%s.xml", "en");
                break;
        }
        return adFileName;
    }

    /**
     * Returns "1.0" for a null context or a failed lookup of this app's package.
     */
    public static String getVersionName(Context context) {
        if (context == null)
            return "1.0";
        String versionName = "1.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Korean and Japanese get year-first dates; every other language, and a null locale, gets
     * day-first.
     */
    public static String getDatePattern(Locale direction) {
        if (direction == null)
            return "dd-MM-yyyy";
        String language = direction.getLanguage();
        if (language.equalsIgnoreCase("ko"))
            return "yyyy-MM-dd";
        if (language.equalsIgnoreCase("ja"))
            return "yyyy-MM-dd";
        if (language.equalsIgnoreCase("zh-CN") || language.equalsIgnoreCase("zh-TW"))
            return "yyyy-MM-dd";
        return "dd-MM-yyyy";
    }

    public static String getTodayDate() {
        // Locale.US keeps the digits ASCII; the date is today's in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        String today = "";
        try {
            today = sdf.format(calendar.getTime());
        } catch (Exception ignore) {
        }
        return today;
    }

    /**
     * Cached after the first call. When the model already starts with the manufacturer, ignoring
     * case, the model alone is used: "foo" and "Foo 7" give "Foo 7", while "foo" and "Z5" give
     * "Foo Z5".
     */
    public static String getDeviceName() {
        if (deviceName != null)
            return deviceName;
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        if ((model != null) && (manufacturer != null)
            && model.toLowerCase(Locale.ENGLISH).startsWith(manufacturer.toLowerCase(Locale.ENGLISH))) {
            deviceName = AppUtils.capitalize(model);
            return deviceName;
        }
        deviceName = AppUtils.capitalize(manufacturer) + " " + model;
        return deviceName;
    }

    /**
     * Normalizes the default locale's language: codes containing "vi", "en", "pt" or "es" collapse
     * to those, "in" becomes "id", "fil" becomes "tl", and anything else is returned as is.
     */
    public static String getLanguageCode() {
        String lCode = "";
        try {
            lCode = Locale.getDefault().getLanguage();
        } catch (Exception e) {
        }
        if (lCode.contains("vi"))
            return "vi";
        if (lCode.contains("en"))
            return "en";
        if (lCode.equals("in"))
            return "id";
        if (lCode.equals("fil"))
            return "tl";
        if (lCode.contains("pt"))
            return "pt";
        if (lCode.contains("es"))
            return "es";
        return lCode;
    }

    public static View createSpacerView(Context context, int heightDP) {
        View view = new View(context);
        // The height goes to the layout params unchanged, so it is in pixels; AbsListView params
        // make the view usable as a list header or footer.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDP);
        view.setLayoutParams(params);
        return view;
    }

    public static String buildImageKey(String link) {
        // md5 of a fixed prefix, the link and a fixed suffix, so the same link always gives the
        // same 32-character key.
        return md5("img" + link + "SALT_PLACEHOLDER" + "");
    }

    public static String buildLogInfo(String text, Context context) {
        if (context == null)
            return "";
        String log = "";
        // Starts with the last stored log, or "Empty last log" when the key is absent; an empty
        // stored value adds only the separator.
        String storedLog = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getString("LOG_LAST_EXTRACT", "Empty last log");
        if ((storedLog != null) && !storedLog.equals("")) {
            log += "\n\n--\n" + storedLog + "\n--\n";
        } else {
            log += "\n\n--\n";
        }
        // add dev info
        log += "v" + Build.VERSION.RELEASE + " v" + AppPrefs.isPurchased(context) + " " + AppUtils.getDeviceName() + " "
            + AppPrefs.getCodeLanguage(context) + "/" + AppUtils.getLanguageCode()
            + "\nAccInvalidP " + AppSettings.getInstance(context).accessInvalidFileEnabled
            + " Extract " + AppSettings.getInstance(context).numExtractTime;

        // Keyword matching is case-sensitive; only when one matches is the free and total space of
        // every writable directory appended.
        if (text.contains("Server")
            || text.contains("Home")
            || text.contains("Util")
            || text.contains("obb")
            || text.contains("OBB")
            || text.contains("Error")
            ) {
            // log ex info
            log += "\ngetAllWritableDirs\n";
            for (File dir : StorageUtil.getWritableDirs(context)) {
                log += "" + dir.getAbsolutePath() + "\n#" + AppUtils.formatNumber(dir.getFreeSpace())
                    + " #" + AppUtils.formatNumber(dir.getTotalSpace()) + "\n";
            }
        }
        // Always end with "\n"
        log = log + "\n" + "";
        // The log always ends in two line breaks.
        log += "\n";
        return log;
    }

    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        // Falls back to 400 px when the window manager or display cannot be read.
        int sizeX = 400;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            sizeX = size.x;
        } catch (Exception ignored) {
        }
        return sizeX;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's status_bar_height dimension; when the resource is not found, 43 px
        // is used.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            result = 43;
        }
        return result;
    }

    /**
     * Same as requestBody, including its blocking call and empty-string failures.
     */
    public static String fetchUrl(String link) {
        return AppUtils.requestBody(link);
    }

    /**
     * Any exception from the lookup, such as NameNotFoundException or a null package name, is
     * reported as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSeparator(char c) {
        // Linear scan of Delimiters.SEPARATORS; this is the test backward extractWord uses.
        for (char ch : Delimiters.SEPARATORS) {
            if (c == ch)
                return true;
        }
        return false;
    }

    public static void sleepQuietly(int timeMS) {
        if (timeMS <= 0)
            return;
        try {
            // An interruption is swallowed and the thread's interrupt status is left cleared, so
            // the sleep simply ends early.
            Thread.sleep(timeMS);
        } catch (Exception ex) {
        }
    }

    public static void setDefaultStatusBar(Activity activity) {
        AppUtils.setStatusBarColor(activity, activity.getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * alpha is a percentage from 0 to 100 that replaces the top byte: 50 gives 50*255/100 = 127,
     * so withAlpha(0xFF336699, 50) is 0x7F336699.
     */
    public static int withAlpha(int base, int alpha) {
        return (base & 0x00FFFFFF) | ((alpha * 255 / 100) << 24);
    }

    public static int getDrawableId(Context context, String name) {
        if (context == null)
            return 0;
        // Looks the name up among this app's drawables; a null context or an unknown name gives 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
