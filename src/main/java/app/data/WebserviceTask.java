/*
 * Runs one request in the background and posts the result to a Handler as a Message whose what is
 * the request's message id and whose obj is the resulting WebserviceMess. doInBackground picks the
 * work by that id: 4 loads video categories, 5 the videos of one category, 7 translates a word
 * through several sources in turn, 8 reads an ad list from a cached XML file; other ids yield an
 * empty WebserviceMess. Video lists come from VideoListCache first and are written back only when
 * a fresh download parses into at least one entry. A progress dialog is created in onPreExecute
 * and dismissed in onPostExecute.
 */
package app.data;

import com.elvetra.mexu.R;
import app.helper.AppSettings;
import app.helper.AppUtils;
import app.helper.StorageUtil;
import app.translate.TranslationClient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elvetra.libs.entry.AdEntry;
import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.entry.WebserviceMess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class WebserviceTask extends AsyncTask<Void, Void, Object> {
    /**
     * Supplies preferences, resources and cache folders, and owns the progress dialog; when it is
     * a finishing Activity the dialog is left alone.
     */
    private final Context context;
    /**
     * May be null, in which case the result is dropped.
     */
    private final Handler handler;
    /**
     * Created in onPreExecute and set back to null once dismissed, so repeated dismissProgress
     * calls do nothing.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Its message id selects the branch in doInBackground and becomes the reply's what; its data
     * carries the input, a category id String for 5 and a TranslateEntry for 7.
     */
    private final WebserviceMess request;
    /**
     * Set to false here and not changed in this class, so the dialog is built but not shown.
     */
    private Boolean showProgress;

    public WebserviceTask(Context context, Handler handler, WebserviceMess webserviceMess) {
        this.context = context;
        this.handler = handler;
        this.request = webserviceMess;
        this.showProgress = Boolean.FALSE;
        System.gc();
    }

    /**
     * Dismisses the dialog unless the context is an Activity that is finishing; errors from
     * dismiss are ignored.
     */
    private void dismissProgress() {
        if (this.progressDialog != null) {
            Context context = this.context;
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                try {
                    this.progressDialog.dismiss();
                } catch (Exception ignored) {
                }
                this.progressDialog = null;
            }
        }
    }

    /**
     * Downloads the ad list from the given URL into the "ads" cache folder under the given name,
     * passing 12000 to AppUtils.downloadFile; offline, or when no cache file can be created, it
     * does nothing.
     */
    private void cacheAdFile(String str, String str2) {
        new WebserviceMess().setMessId(this.request.getMessId());
        if (AppUtils.isNetworkAvailable(this.context)) {
            File file = StorageUtil.createCacheFile(this.context, "ads", str2);
            if (file != null) {
                AppUtils.downloadFile(this.context, file, str, 12000, "ads");
            }
        }
    }

    /**
     * Parses the cached ad XML into a list of AdEntry objects and wraps it in a WebserviceMess
     * carrying the request's id.
     */
    private WebserviceMess loadAdsFromCache(String str) {
        WebserviceMess webserviceMess = new WebserviceMess();
        webserviceMess.setMessId(this.request.getMessId());
        ArrayList arrayList = new ArrayList();
        try {
            File findCacheFile = StorageUtil.findCacheFile(this.context, "ads", str);
            if (findCacheFile == null) {
                // With no cache file the reply is returned before setData, so its data is not set
                // to a list.
                return webserviceMess;
            }
            try (InputStream fileInputStream = new FileInputStream(findCacheFile.getPath())) {
            XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
            newPullParser.setInput(fileInputStream, "UTF-8");
            int eventType = newPullParser.getEventType();
            String packageName = this.context.getPackageName();
            while (true) {
                boolean z = true;
                // 1, 0 and 2 are XmlPullParser's END_DOCUMENT, START_DOCUMENT and START_TAG.
                if (eventType == 1) {
                    break;
                }
                if (eventType != 0) {
                    if (eventType == 2 && newPullParser.getName().equals("ad")) {
                        AdEntry adEntry = new AdEntry();
                        // Each attribute is read in its own try block, so a bad one leaves the
                        // others set.
                        try {
                            adEntry.setAppname(newPullParser.getAttributeValue(null, "appname"));
                        } catch (Exception ignored) {
                        }
                        try {
                            adEntry.setIcon(newPullParser.getAttributeValue(null, "icon"));
                        } catch (Exception ignored) {
                        }
                        try {
                            adEntry.setPack(newPullParser.getAttributeValue(null, "pack"));
                        } catch (Exception ignored) {
                        }
                        try {
                            String attributeValue = newPullParser.getAttributeValue(null, "des");
                            if (attributeValue != null) {
                                // Turns literal backslash-n pairs in the description into real
                                // line breaks.
                                adEntry.setDes(attributeValue.replace("\\n", "\n"));
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            // A missing or non-numeric num_popup makes parseInt throw, which
                            // leaves num_popup unset on the entry.
                            adEntry.setNum_popup(Integer.parseInt(newPullParser.getAttributeValue(null, "num_popup")));
                        } catch (Exception ignored) {
                        }
                        // Skip this app and packages already listed
                        if (adEntry.getPack() != null && !adEntry.getPack().equals(packageName)) {
                            Iterator it = arrayList.iterator();
                            // Entries with no pack are dropped as well, since z starts true; here
                            // z is cleared and set again only when an earlier entry shares the
                            // pack, so the first occurrence wins.
                            z = false;
                            while (it.hasNext()) {
                                if (((AdEntry) it.next()).getPack().equals(adEntry.getPack())) {
                                    z = true;
                                    break;
                                }
                            }
                            if (!z) {
                                arrayList.add(adEntry);
                            }
                        }
                    }
                }
                eventType = newPullParser.next();
            }
            }
        } catch (Exception exception) {
            exception.toString();
        }
        // A parse error ends the scan early, but the entries collected so far are still returned.
        webserviceMess.setData(arrayList);
        return webserviceMess;
    }

    @Override
    protected final Object doInBackground(Void... voids) {
        // Ids without a case return this WebserviceMess with no data set.
        WebserviceMess result = new WebserviceMess();
        // Shared loop index; each call runs only one case, so it starts at 0 in both video loops.
        int i = 0;
        switch (this.request.getMessId()) {
            case 4:
                // Video categories, from the cache or downloaded
                result = new WebserviceMess();
                ArrayList arrayList = new ArrayList();
                result.setData(arrayList);
                // An empty suffix is the cache key for the category list.
                String cachedVideoList = VideoListCache.getCachedVideoList(this.context, "");
                String str;
                if (cachedVideoList.equals("")) {
                    cachedVideoList = AppUtils.fetchUrl("http://content.example/video/json/cate.json");
                    // str holds only freshly downloaded text and stays empty for cached text, so
                    // cached data is not written back again.
                    str = cachedVideoList;
                } else {
                    str = "";
                }
                JSONArray items;
                try {
                    JSONObject optJSONObject = new JSONObject(cachedVideoList).optJSONObject("data");
                    // Text that is not JSON or lacks data.items leaves items null and the list
                    // empty.
                    items = optJSONObject != null ? optJSONObject.optJSONArray("items") : null;
                } catch (Exception ignored) {
                    items = null;
                }
                if (items != null) {
                    String codeLanguage = AppPrefs.getCodeLanguage(this.context);
                    while (i < items.length()) {
                        VideoCategoryEntry videoCategoryEntry = new VideoCategoryEntry(items.optJSONObject(i));
                        // Category "16" is kept only when the code language is "vi"; with "en" it
                        // is dropped, while every other id is kept.
                        if (!videoCategoryEntry.getId().equals("16") || codeLanguage.equals("vi")) {
                            arrayList.add(videoCategoryEntry);
                        }
                        i++;
                    }
                }
                // An empty or broken download is not cached, so the next call fetches again.
                if (arrayList.size() > 0 && !str.equals("")) {
                    VideoListCache.cacheVideoList(this.context, "", str);
                    break;
                }
                break;
            case 5:
                // Videos of one category, from the cache or downloaded
                result = new WebserviceMess();
                ArrayList arrayList2 = new ArrayList();
                result.setData(arrayList2);
                // The category id is both the URL part and the cache key suffix: "3" fetches
                // cate3.json and caches under CACHE_VIDEO_LIST3.
                String str3 = (String) this.request.getData();
                String cachedVideoList2 = VideoListCache.getCachedVideoList(this.context, str3);
                String str2;
                if (cachedVideoList2.equals("")) {
                    cachedVideoList2 = AppUtils.fetchUrl(String.format("http://content.example/video/json/cate%s.json", str3));
                    str2 = cachedVideoList2;
                } else {
                    str2 = "";
                }
                JSONArray items2;
                try {
                    JSONObject optJSONObject2 = new JSONObject(cachedVideoList2).optJSONObject("data");
                    items2 = optJSONObject2 != null ? optJSONObject2.optJSONArray("items") : null;
                } catch (Exception ignored) {
                    items2 = null;
                }
                if (items2 != null) {
                    String string = this.context.getString(R.string.video_folder);
                    while (i < items2.length()) {
                        VideoEntry entry = new VideoEntry(items2.optJSONObject(i));
                        // Category 3 and video 12 give "3_12.mp4" in the video folder; the path is
                        // set only when createCacheFile returns a file.
                        File file = StorageUtil.createCacheFile(this.context, string, entry.getCategory_id() + "_" + entry.getId() + ".mp4");
                        if (file != null) {
                            entry.setFile_path(file.getAbsolutePath());
                        }
                        // Videos with a null or empty id are dropped.
                        if (!(entry.getId() == null || entry.getId().equals(""))) {
                            arrayList2.add(entry);
                        }
                        i++;
                    }
                }
                if (arrayList2.size() > 0 && !str2.equals("")) {
                    VideoListCache.cacheVideoList(this.context, str3, str2);
                    break;
                }
            // Case 5 falls through to here when it has nothing to cache, and stops at this break.
            case 6:
            default:
                break;
            case 7:
                // Translation, trying each source in turn
                TranslateEntry translateEntry = (TranslateEntry) this.request.getData();
                result = new WebserviceMess();
                Mean mean = new Mean();
                String word = translateEntry.getWord();
                String from = translateEntry.getFrom();
                String to = translateEntry.getTo();
                Context context = this.context;
                try {
                    // If encoding fails the raw word is used.
                    word = URLEncoder.encode(word, "UTF-8");
                } catch (Exception ignored) {
                }
                // The first source is a string resource passed through AppUtils.decodeBase64 and
                // used as a format filled with from, to and the encoded word, in that order.
                String parseResponse = TranslationClient.parseResponse(String.format(AppUtils.decodeBase64(context.getString(R.string.translate_source_1)), new Object[]{from, to, word}));
                // An empty reply or an HTML page counts as a failure and moves on to the next
                // source.
                if (parseResponse.equals("") || parseResponse.contains("</html>")) {
                    parseResponse = "";
                }
                if (parseResponse.equals("")) {
                    String word2 = translateEntry.getWord();
                    String from2 = translateEntry.getFrom();
                    String to2 = translateEntry.getTo();
                    Context context2 = this.context;
                    if (word2 != null) {
                        try {
                            word2 = URLEncoder.encode(word2, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        parseResponse = TranslationClient.parseResponse(String.format(AppUtils.decodeBase64(context2.getString(R.string.translate_source_2)), new Object[]{from2, to2, word2}));
                        if (parseResponse.equals("") || parseResponse.contains("</html>")) {
                            parseResponse = "";
                        }
                    } else {
                        parseResponse = "";
                    }
                }
                if (parseResponse.equals("")) {
                    String word3 = translateEntry.getWord();
                    String from3 = translateEntry.getFrom();
                    String to3 = translateEntry.getTo();
                    Context context3 = this.context;
                    if (word3 != null) {
                        AppSettings appSettings = AppSettings.getInstance(context3);
                        // After a failed request, wait five minutes before trying again
                        if (System.currentTimeMillis() - appSettings.lastSyncTime > 300000L) {
                            try {
                                word3 = URLEncoder.encode(word3, "UTF-8");
                            } catch (Exception ignored) {
                            }
                            // This source's reply is accepted whenever it is non-empty; it is not
                            // checked for HTML.
                            parseResponse = TranslationClient.parseResponse(String.format("https://clients4.google.com/translate_a/t?&client=dict-chrome-ex&sl=%s&tl=%s&tbb=1&q=%s", new Object[]{from3, to3, word3}));
                            if (parseResponse.equals("")) {
                                // Only an empty reply records the failure time, so a failure at
                                // time t makes calls before t plus 300000 ms skip this source.
                                AppSettings.getInstance(context3).lastSyncTime = System.currentTimeMillis();
                            }
                        }
                    }
                }
                if (parseResponse.equals("")) {
                    // The last attempt passes the raw, unencoded word, and its result is used as
                    // is.
                    parseResponse = TranslationClient.requestTranslation(translateEntry.getWord(), translateEntry.getFrom(), translateEntry.getTo(), this.context);
                }
                mean.setMeanMain(parseResponse);
                // The reply's data is a Mean holding the text of the first source that gave a
                // non-empty reply, or else the last attempt's result.
                result.setData(mean);
                break;
            case 8:
                // Ads: use the cached file and refresh it in the background
                String adUrl = AppUtils.getAdUrl(this.context);
                String adFileName = AppUtils.getAdFileName(this.context);
                // With a cached file the reply uses the previous download while a new thread
                // refreshes the file for the next call; without one the download runs here first
                // and the new file is then parsed.
                if (StorageUtil.findCacheFile(this.context, "ads", adFileName) != null) {
                    result = loadAdsFromCache(adFileName);
                    new Thread(() -> cacheAdFile(adUrl, adFileName)).start();
                    break;
                } else {
                    cacheAdFile(adUrl, adFileName);
                    result = loadAdsFromCache(adFileName);
                    break;
                }
        }
        return result;
    }

    @Override
    @SuppressLint({"InlinedApi"})
    protected final void onPreExecute() {
        // The dialog is created on every run, even when it is not shown.
        this.progressDialog = new ProgressDialog(this.context);
        if (this.showProgress.booleanValue()) {
            this.progressDialog.setTitle(null);
            this.progressDialog.setMessage(null);
            this.progressDialog.show();
            // Not cancelable, so the back key does not cancel it; the listener runs only if the
            // dialog is cancelled in code.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    // cancel(true) may interrupt the background work, and a cancelled task skips
                    // onPostExecute, so the dialog is dismissed here.
                    WebserviceTask.this.cancel(true);
                    WebserviceTask.this.dismissProgress();
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A cancelled task sends nothing and leaves the dialog to the cancel listener.
        if (!isCancelled()) {
            Handler handler = this.handler;
            if (handler != null) {
                // The message's what is the request's id, letting one Handler tell the replies
                // apart.
                Message obtainMessage = handler.obtainMessage(this.request.getMessId());
                obtainMessage.obj = obj;
                obtainMessage.sendToTarget();
            }
            dismissProgress();
        }
    }
}
