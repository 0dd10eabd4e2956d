/*
 * Shows a list of ads fetched by a WebserviceTask. onCreate starts the request with message id 8
 * and gives it the activity's handler, and AdsLoadedCallback takes the result. The callback moves
 * entries whose package is installed to the end of the list, then binds the list to the ListView
 * through AdListAdapter. When no data comes back and no network is available, a dialog lets the
 * user leave.
 */
package com.elvetra.libs.ads;

import app.adapter.AdListAdapter;

import app.helper.AppUtils;

import app.data.WebserviceTask;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.AdEntry;
import com.elvetra.libs.entry.WebserviceMess;

import java.util.ArrayList;

public class AdsListActivity extends AppCompatActivity {
    AdListAdapter adapter;
    ArrayList<AdEntry> ads;
    /**
     * Created along with the activity, so it runs its callback on the main thread's looper;
     * onCreate hands it to WebserviceTask.
     */
    Handler handler = new Handler(new AdsLoadedCallback());
    ListView listView;
    View loadingView;

    class AdsLoadedCallback implements Handler.Callback {
        @Override
        @SuppressLint({"InlinedApi", "NewApi"})
        public final boolean handleMessage(Message msg) {
            // A result that arrives once the activity is finishing is dropped, so its views are
            // not touched.
            if (AdsListActivity.this.isFinishing()) {
                return false;
            }
            // 8 is View.GONE: the loading view goes away whatever the outcome.
            AdsListActivity.this.loadingView.setVisibility(8);
            ArrayList<AdEntry> installedPacks = new ArrayList<>();
            AdsListActivity.this.ads = (ArrayList) ((WebserviceMess) msg.obj).getData();
            if (AdsListActivity.this.ads != null) {
                // move apps that are already installed to the end of the list
                int i = 0;
                // Removing at i and then stepping i back keeps the next element from being
                // skipped. For example, [A, B, C] with B installed: at i=1 B is removed, i drops
                // to 0 and then rises to 1, so C is checked next, and the final list is [A, C, B].
                // Installed entries keep their relative order.
                while (i < AdsListActivity.this.ads.size()) {
                    if (AppUtils.isPackageInstalled(AdsListActivity.this, ((AdEntry) AdsListActivity.this.ads.get(i)).getPack())) {
                        installedPacks.add((AdEntry) AdsListActivity.this.ads.get(i));
                        AdsListActivity.this.ads.remove(i);
                        i--;
                    }
                    i++;
                }
                AdsListActivity.this.ads.addAll(installedPacks);
                // An empty list sets no adapter, so the list does not appear.
                if (AdsListActivity.this.ads.size() > 0) {
                    AdsListActivity.this.adapter = new AdListAdapter(AdsListActivity.this, AdsListActivity.this.ads);
                    AdsListActivity.this.listView.setAdapter(AdsListActivity.this.adapter);
                    AppUtils.fadeIn(AdsListActivity.this.listView, 1.0f, 400L);
                }
            } else if (!AppUtils.isNetworkAvailable(AdsListActivity.this)) {
                AdsListActivity.this.showDialog();
            }
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.activity_ads_list);
        String headerTitle = getIntent().getStringExtra("title");
        // A missing or empty title keeps the text from the layout.
        if (!(headerTitle == null || headerTitle.equals(""))) {
            ((TextView) findViewById(R.id.ads_title)).setText(headerTitle);
        }
        this.loadingView = findViewById(R.id.ads_loading);
        findViewById(R.id.ads_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdsListActivity.this.finish();
            }
        });
        AppUtils.fadeIn(this.loadingView, 0.9f, 2000L);
        WebserviceMess messBox = new WebserviceMess();
        messBox.setMessId(8);
        // THREAD_POOL_EXECUTOR lets the request run alongside other AsyncTasks instead of waiting
        // behind them on the serial executor. listView is assigned just after this; if the result
        // comes as a message on the main-thread handler, it cannot be handled before onCreate
        // returns.
        new WebserviceTask(this, this.handler, messBox).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        this.listView = (ListView) findViewById(R.id.ads_list);
        this.listView.setCacheColorHint(0);
        // The spacers are added before any adapter is set, which older Android versions require
        // for header and footer views.
        this.listView.addHeaderView(AppUtils.createSpacerView(this, 20));
        this.listView.addFooterView(AppUtils.createSpacerView(this, 100));
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.network_unavailable);
        builder.setPositiveButton(android.R.string.ok, new AdsExitDialogListener(this));
        builder.show();
    }
}
