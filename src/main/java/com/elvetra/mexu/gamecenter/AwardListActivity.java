/*
 * Lists the logged-in user's awards from the award service. onCreate adds spacer rows, wires the
 * back and item clicks, builds the broadcast filter and starts the load through AwardListCallback
 * and AwardListLoadHandler. A receiver registered in onResume takes awards broadcast by the detail
 * screen and hands them to the adapter, so the list reflects claims made there.
 */
package com.elvetra.mexu.gamecenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.gamecenter.ui.AwardListAdapter;
import app.gamecenter.ui.HttpTask;
import app.helper.AppUtils;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;

public class AwardListActivity extends Activity {
    private View backButton;
    ListView listView;
    View progressView;
    View loadingView;
    View emptyView;

    private UserData userData;
    AwardListAdapter adapter;

    /**
     * Ignores broadcasts that arrive before an adapter exists or that carry no award.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Award award = (Award) intent.getSerializableExtra("award");
            if (adapter == null || award == null) return;
            adapter.updateAward(award);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_list);
        AppUtils.setDefaultStatusBar(this);
        listView       = (ListView) findViewById(R.id.lvAwards);
        loadingView    = findViewById(R.id.loadingView);
        progressView   = findViewById(R.id.progressView);
        emptyView      = findViewById(R.id.emptyView);
        backButton     = findViewById(R.id.btnBack);

        TextView tvTitle = (TextView) findViewById(R.id.tvAppName);
        tvTitle.setText(R.string.name_award);

        // A four-pixel empty header and footer pad the ends of the list; they also shift item
        // positions by one.
        TextView dempView = new TextView(this);
        dempView.setHeight(4);
        listView.addHeaderView(dempView);

        dempView = new TextView(this);
        dempView.setHeight(4);
        listView.addFooterView(dempView);

        // finish only schedules the close and onCreate keeps running, so the null check further
        // down is what skips the request.
        if (UserData.isLogin(this)) userData = UserData.getUserData(this);
        else finish();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the ListView's own adapter, which accounts for the header, so i maps to the
                // right item. Header and footer positions yield null and are ignored.
                Award award = (Award) listView.getAdapter().getItem(i);
                if (award == null) return;
                // Coin awards open the game screen instead of the award detail screen.
                if (award.type == Award.TYPE_COIN){
                    Intent viewGameIntent = new Intent(AwardListActivity.this,  GameDetailActivity.class);
                    viewGameIntent.putExtra("id", award.gameInfo.id);
                    startActivity(viewGameIntent);
                }else{
                    Intent viewAwardIntent = new Intent(AwardListActivity.this,  AwardDetailActivity.class);
                    viewAwardIntent.putExtra("id", award.id);
                    startActivity(viewAwardIntent);
                }
            }
        });


        // Built here and used by onResume when registering the receiver.
        filter = new IntentFilter();
        filter.addAction("com.elvetra.mexu.broadcast.UPDATEAWARD");

        if (userData == null) return;
        final String userId = userData.userId;
        Handler handler = new Handler(new AwardListLoadHandler(this));
        String url ="http://api.example/v1/award?user_id="+userId;
        HttpTask httpTask = new HttpTask();
        httpTask.setUrl(url);
        httpTask.setMode(1);
        httpTask.setHandler(new Handler(new AwardListCallback(handler)));
        httpTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


    }

    IntentFilter filter;

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(updateReceiver);
        } catch (IllegalArgumentException e) {
            // receiver was never registered when the activity finished before onResume
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the rows on return in case the adapter's data changed while the screen was
        // away.
        if (adapter!=null) adapter.notifyDataSetChanged();
        // RECEIVER_NOT_EXPORTED limits the receiver to this app's own broadcasts. The flag exists
        // only from API 33, which is why the version is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(updateReceiver, filter);
        }
    }
}
