/*
 * Downloads one file over HTTP into a ".part" file beside the destination, shows progress, and
 * then either extracts it as a zip or renames it to the destination path. onCreate reads the URLs
 * and flags from the launching intent and starts DownloadTask. The task runs downloadFile on a
 * pool thread for the primary URL and, if that returns an error message, once more for the
 * fallback. The byte counts live in activity fields that the worker writes and onProgressUpdate
 * reads. The activity reports result 200 on success, 1 on error and 2 on cancel.
 */
package com.elvetra.libs.common;

import com.elvetra.libs.R;

import app.helper.AppLogger;
import app.helper.AppUtils;
import app.helper.DialogHelper;

import zip.ZipExtractor;
import host.ExceptionText;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class ActivityDownloadLibs extends Activity {

    /**
     * Read once from intent extras in onCreate; when fallbackUrl is null no second attempt is
     * made.
     */
    String url, fallbackUrl, destPath;
    /**
     * downloadedBytes accumulates across both attempts; contentLength is reset by each connection
     * and is -1 when the server sends no length.
     */
    long downloadedBytes = 0L, contentLength;
    boolean unzip = false, largeBuffer = false;
    DownloadTask downloadTask;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Index of the single value passed through publishProgress.
     */
    public static final int ZERO = 0;

    /**
     * Cancelling the task makes the read loop stop at its next chunk, and the partial file is then
     * deleted.
     */
    @Override
    public final void finish() {
        if (downloadTask != null) downloadTask.cancel(true);
        super.finish();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_download);

        // Extras "url" and "des" must be non-empty or downloadFile fails at once; "unzip" and
        // "isLarge" default to false.
        url = getIntent().getStringExtra("url");
        fallbackUrl = getIntent().getStringExtra("url2");
        destPath = getIntent().getStringExtra("des");
        unzip = getIntent().getBooleanExtra("unzip", false);
        largeBuffer = getIntent().getBooleanExtra("isLarge", false);

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        setFinishOnTouchOutside(false);

        // The cancel button reports result 2 and, through finish, also cancels the download.
        findViewById(R.id.button1).setOnClickListener(v -> {
            setResult(2);
            finish();
        });
        // Without a network no task is started; the dialog's handler callback reports result 1 and
        // closes the activity.
        if (!AppUtils.isNetworkAvailable(this)) {
            DialogHelper.showMessage(R.string.dialog_message_network_error, this,
                    new Handler((Handler.Callback) msg -> {
                        setResult(1);
                        finish();
                        return false;
                    }));
        } else {
            // Runs on the shared thread pool, so it does not wait behind other AsyncTasks on the
            // serial executor.
            downloadTask = (DownloadTask) new DownloadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Does the work in doInBackground and reports back on the UI thread through onProgressUpdate
     * and onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    final class DownloadTask extends AsyncTask<String, Integer, String> {

        // Lets the error dialog's listener close the activity.
        void finishActivity() {
            ActivityDownloadLibs.this.finish();
        }

        /**
         * Returns null on success or a message for the user on failure; a non-null result makes
         * doInBackground try the fallback URL.
         */
        private String downloadFile(String url) {
            if (url == null || url.equals("")) {
                return "null URL";
            }
            if (destPath == null || destPath.equals(""))
                return "null Des";
            InputStream input = null;
            final String noConnection = getString(R.string.dialog_message_none);
            String mess = null;
            // Counts only this attempt's bytes, unlike downloadedBytes, so the size check below
            // judges each URL on its own.
            int downloadedBytesTemp = 0;
            // Writing to a sibling ".part" file means destPath is replaced only after a download
            // finishes without error.
            File tempFile = new File(destPath + ".part");
            if (!tempFile.getParentFile().exists()) {
                if (!tempFile.getParentFile().mkdirs()) {
                    AppLogger.logUnexpected("ActivityDownloadLibs", new StringBuilder("Can not create folder\n")
                            .append(tempFile.getParentFile().getAbsolutePath()).toString(), ActivityDownloadLibs.this);
                    return "Can not create folder";
                }
            }
            HttpURLConnection connection = null;
            int responseCode = -1;
            try {
                URL url2 = new URL(url);
                connection = (HttpURLConnection) url2.openConnection();
                connection.setConnectTimeout(12000);
                connection.setReadTimeout(12000);
                connection.connect();
                int firstResponseCode = connection.getResponseCode();
                // Only one 301 or 302 hop is followed; if the second response is also a redirect,
                // its status is the one that is kept.
                if (firstResponseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                        firstResponseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    String newJsonUrlStr = connection.getHeaderField("Location");
                    // Resolving against the first URL lets a relative Location header work.
                    URL url3 = new URL(url2, newJsonUrlStr);
                    connection.disconnect();
                    connection = (HttpURLConnection) url3.openConnection();
                    connection.setConnectTimeout(12000);
                    connection.setReadTimeout(12000);
                    connection.connect();
                }
                responseCode = connection.getResponseCode();
                contentLength = connection.getContentLength();
                input = connection.getInputStream();
            } catch (Exception e) {
                // Any exception while connecting or opening the stream leaves input null and
                // becomes the no-connection message.
                mess = noConnection;
                AppLogger.logException("ActivityDownloadLibs", ExceptionText.appendException(e, new StringBuilder()
                        .append("DownloadFile connection responseCode = ")
                        .append(responseCode).append("\n").append(url).append("\n")), ActivityDownloadLibs.this);
            }
            if (input != null) {
                OutputStream output = null;
                try {
                    output = new FileOutputStream(tempFile.getAbsolutePath());
                    byte[] data = new byte[4096];
                    // 8192 bytes instead of 4096 when the isLarge extra was set.
                    if (largeBuffer) data = new byte[4096 * 2];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        // On cancel the loop stops before writing the chunk, and the cancelled
                        // state later deletes the partial file.
                        if (isCancelled()) {
                            setResult(2);
                            break;
                        }
                        downloadedBytes += count;
                        downloadedBytesTemp += count;
                        // Percent of contentLength so far; for example, 2,621,440 of 10,485,760
                        // bytes publishes 25.
                        publishProgress((int) (downloadedBytes * 100 / contentLength));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    // A body under 200 bytes counts as a failed connection, so the file is deleted
                    // and the fallback URL gets its turn.
                    if (downloadedBytesTemp < 200) {
                        mess = noConnection;
                        AppLogger.logException("ActivityDownloadLibs", "DownloadFile read write " + downloadedBytesTemp +
                                "\n" + url + "\nZERO SIZE", ActivityDownloadLibs.this);
                    }
                } catch (Exception e) {
                    if (output != null) {
                        try {
                            output.close();
                        } catch (Exception ignored) {
                        }
                    }
                    String errorMess = downloadedBytesTemp + "\n" + url + "\n";
                    final String noSpace = "space";
                    // An exception whose text mentions "space" is reported as lack of storage; any
                    // other read or write error is reported as no connection.
                    mess = e.toString().toLowerCase(Locale.ENGLISH).contains(noSpace) ?
                            getString(R.string.dialog_message_nospace) : noConnection;
                    AppLogger.logException("ActivityDownloadLibs", ExceptionText.appendException(e,
                            new StringBuilder().append("DownloadFile read write ").append(errorMess)),
                            ActivityDownloadLibs.this);
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    AppLogger.logException("ActivityDownloadLibs", ExceptionText.appendException(e,
                            new StringBuilder("DownloadFile close input\n").append(url).append("\n")), ActivityDownloadLibs.this);
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                    AppLogger.logException("ActivityDownloadLibs", ExceptionText.appendException(e,
                            new StringBuilder("DownloadFile disconnect connection\n").append(url).append("\n")), ActivityDownloadLibs.this);
                }
            }
            // Failed or cancelled attempts leave no file behind, so a second attempt starts a
            // fresh ".part" file.
            if (mess != null || isCancelled()) {
                tempFile.delete();
            } else if (unzip) {
                // A value above 100 tells onProgressUpdate that extraction has started.
                publishProgress(110);
                ZipExtractor zip = null;
                try {
                    zip = new ZipExtractor(tempFile);
                    // Entries go into the destination's folder, and the archive is deleted
                    // afterwards whether or not extraction succeeded.
                    zip.extract(tempFile.getParent());
                    zip.close();
                } catch (IOException e) {
                    mess = e.toString();
                    if (zip != null) {
                        try {
                            zip.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                tempFile.delete();
            } else {
                // Any existing file at destPath is removed before the finished part file takes its
                // name.
                File zipFile = new File(destPath);
                zipFile.delete();
                tempFile.renameTo(zipFile);
            }
            return mess;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final String doInBackground(final String... args) {
            String mess = downloadFile(url);
            // On failure, retry once with the second URL if one was given.
            if (mess != null && !mess.trim().equals("")) {
                if (fallbackUrl != null) {
                    // Caps the shared count at half the first response's length before the second
                    // attempt adds its bytes; for example, 8 MB read of a 10 MB file drops to 5
                    // MB, so a same-sized fallback shows progress from 50%.
                    if (downloadedBytes > (contentLength / 2)) {
                        downloadedBytes = contentLength / 2;
                    }
                    mess = downloadFile(fallbackUrl);
                    if (mess == null || mess.trim().equals("")) {
                        // Success on the fallback is logged so that the primary URL's failure can
                        // be traced.
                        AppLogger.logException("ActivityDownloadLibs", new StringBuilder("DownloadFile connection OK\n")
                                .append(fallbackUrl).toString(), ActivityDownloadLibs.this);
                    }
                }
            }
            return mess;
        }

        @Override
        protected final void onCancelled() {
            // Result 2 marks a cancel; AsyncTask does not call onPostExecute for a cancelled task.
            setResult(2);
            super.onCancelled();
        }

        @Override
        protected final void onPostExecute(final String mess) {
            super.onPostExecute(mess);
            // Skips all UI once the activity is closing, for example after the cancel button.
            if (!isFinishing()) {
                if (mess != null && !mess.trim().equals("")) {
                    // The launching intent goes back with result 1; the dialog can only be closed
                    // by its OK button, which finishes the activity.
                    setResult(1, getIntent());
                    AlertDialog.Builder builder =
                            new AlertDialog.Builder(ActivityDownloadLibs.this);
                    builder.setMessage(mess)
                            .setPositiveButton(getString(R.string.dialog_button_ok),
                                    new DownloadDialogListener(this))
                            .setCancelable(false);
                    try {
                        // If showing fails, the exception is ignored and result 1 stays set.
                        if (!isFinishing()) builder.show();
                    } catch (Exception ignored) {
                    }
                } else {
                    // 200 marks success, including a completed extraction.
                    setResult(200, getIntent());
                    finish();
                }
            }
        }

        @Override
        protected final void onProgressUpdate(final Integer... progress) {
            super.onProgressUpdate(progress);
            // Values up to 100 are download percentages.
            if (((int) progress[ZERO]) <= 100) {
                final float mb = 1024f * 1024f;
                float normalBytes = (float) downloadedBytes / mb;
                String text;
                // With an unknown length the bar shows half the megabytes read (50 MB read sets
                // 25), and the text shows only the amount read.
                if (contentLength == -1L) {
                    progressBar.setProgress((int) (normalBytes / 2f));
                    text = String.format(Locale.ENGLISH, "%.2f", normalBytes) + "MB";
                } else {
                    progressBar.setProgress(progress[ZERO]);
                    // A length of zero or less other than -1 is replaced by 2 MB, which also
                    // becomes the divisor for later percentages.
                    if (contentLength <= 0) {
                        float getContentLengthValue = 2f;
                        contentLength = (long) (getContentLengthValue * mb);
                    }
                    text = String.format(Locale.ENGLISH, "%.2f", normalBytes) +
                            "MB / " + String.format(Locale.ENGLISH,
                            "%.2f", (float) contentLength / mb) + "MB";
                }
                progressText.setText(text);
            } else {
                // Extraction reports no progress of its own, so the bar is shown full.
                progressText.setText(R.string.dialog_message_unzip);
                progressBar.setProgress(100);
            }
        }
    }
}
