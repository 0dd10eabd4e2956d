/*
 * Fetches the list of video categories from the webservice and shows them in a ListView; tapping
 * one opens VideoListActivity for that category. onCreate starts the request with message id 4 and
 * no data. The handler field receives the reply on the UI thread and fills categories and the
 * adapter. An empty or missing reply while offline shows a dialog that finishes the screen; the
 * same reply while online just leaves the list blank. The click listener and onResume both read
 * fields the handler sets, so they do nothing until a reply arrives.
 */
package com.elvetra.libs.video;

import app.adapter.CategoryListAdapter;
import app.data.WebserviceTask;
import app.helper.AdManager;
import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.VideoCategoryEntry;
import com.elvetra.libs.entry.WebserviceMess;

import java.util.ArrayList;

public class VideoCategoryListActivity extends Activity {
    View loadingView;
    ArrayList<VideoCategoryEntry> categories;
    CategoryListAdapter adapter;
    ListView listView;

    Handler handler=new Handler(new Handler.Callback() {
        @SuppressLint({ "InlinedApi", "NewApi" })
        @Override
        public boolean handleMessage(Message msg) {
            // A reply that arrives after the user has left is dropped, so no views or dialogs are
            // touched on a finishing activity.
            if(isFinishing())return false;
            loadingView.setVisibility(View.GONE);
            WebserviceMess mess = (WebserviceMess)msg.obj;
            // The reply data is cast unchecked; a null or empty list falls through to the offline
            // check.
            categories = (ArrayList<VideoCategoryEntry>)mess.getData();
            if(categories!=null && categories.size()>0){
                adapter=new CategoryListAdapter(VideoCategoryListActivity.this, categories);
                listView.setAdapter(adapter);
                AppUtils.fadeIn(listView, 1.0f, 400L);
            }else if(! AppUtils.isNetworkAvailable(VideoCategoryListActivity.this)){
                AlertDialog.Builder builder=new AlertDialog.Builder(VideoCategoryListActivity.this);
                builder.setMessage(R.string.msg_no_connection);
                builder.setPositiveButton(android.R.string.ok,new CategoryCloseListener(VideoCategoryListActivity.this));
                builder.show();
            }
            return false;
        }
    });

    @Override
    @SuppressLint({"InlinedApi","NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_categories);

        // -1 means no color was passed. As an ARGB int, -1 is opaque white, so a caller that
        // passes white also gets the default header color.
        int color=getIntent().getIntExtra(
            "PUT_DATA_COLOR_HEADER",
            -1
        );
        if(color==-1){
            color=getResources().getColor(R.color.header_color);
        }

        findViewById(R.id.header).setBackgroundColor(color);
        AppUtils.setStatusBarColor(this,color);

        ((TextView)findViewById(R.id.bar_title)).setText(R.string.text_video_list_heading);

        loadingView=findViewById(R.id.loading);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoCategoryListActivity.this.finish();
            }
        });

        // Message id 4 carries no data; the handler reads the reply data as a list of
        // VideoCategoryEntry.
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(4);
        WebserviceTask task = new WebserviceTask(
            this,
            handler,
            mess
        );
        // The request starts before listView is looked up below, so the handler relies on the
        // reply arriving after onCreate has finished.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        listView=(ListView)findViewById(R.id.listView1);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Ignores clicks before the reply arrives and any position outside the list.
                // Example: with three categories, valid positions are 0 to 2, so position 3
                // returns here.
                if(categories==null || position < 0 || position> (categories.size()-1))return;
                Intent intent=new Intent(
                        VideoCategoryListActivity.this,
                        VideoListActivity.class
                );
                // Passes the default header color resource, not the color this screen may have
                // received.
                intent.putExtra(
                    "PUT_DATA_COLOR_HEADER",
                    VideoCategoryListActivity.this.getResources().getColor(R.color.header_color)
                );
                // VideoListActivity reads this extra with getSerializableExtra and finishes if it
                // is absent.
                intent.putExtra("entry", categories.get(position));
                startActivity(intent);
            }
        });

        ViewGroup adMobLayout= (ViewGroup)findViewById(R.id.adView);
        AdManager.createBanner(this,adMobLayout);
    }
    @Override
    protected void onResume() {
        // Redraws the rows on return from a child screen so anything the adapter shows is current.
        // The adapter exists only after a non-empty reply.
        if(adapter!=null)adapter.notifyDataSetChanged();
        super.onResume();
    }
}
