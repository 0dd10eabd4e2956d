/*
 * Lists the videos of one category. The VideoCategoryEntry from the "entry" extra supplies the
 * title and the id sent with webservice message id 5. The handler receives the reply on the UI
 * thread and fills videos and the adapter; if the reply is empty and the device is offline, it
 * shows a dialog that finishes the screen. Tapping a row opens VideoPlayActivity with that
 * VideoEntry. finish and onBackPressed add a slide transition, and onResume may show an
 * interstitial ad to a user who has not purchased once AppPrefs reports the open threshold
 * reached.
 */
package com.elvetra.libs.video;

import app.adapter.VideoListAdapter;
import app.data.AppPrefs;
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
import com.elvetra.libs.entry.VideoEntry;
import com.elvetra.libs.entry.WebserviceMess;

import java.util.ArrayList;

public class VideoListActivity extends Activity {

    View loadingView;
    ArrayList<VideoEntry>videos;
    VideoCategoryEntry category;
    VideoListAdapter adapter;
    ListView listView;

    Handler handler=new Handler(new Handler.Callback() {
        @SuppressLint({ "InlinedApi", "NewApi" })
        @Override
        public boolean handleMessage(Message msg) {

            // Late replies are dropped so nothing is drawn or shown on an activity that is already
            // closing.
            if(isFinishing())return false;

            loadingView.setVisibility(View.GONE);
            WebserviceMess mess = (WebserviceMess)msg.obj;

            // Unchecked cast of the reply data; null and an empty list are treated the same.
            videos = (ArrayList<VideoEntry>)mess.getData();

            if(videos!=null && videos.size()>0){
                adapter=new VideoListAdapter(VideoListActivity.this, videos);
                listView.setAdapter(adapter);
                AppUtils.fadeIn(listView, 1.0f, 400L);
            }else if(! AppUtils.isNetworkAvailable(VideoListActivity.this)){
                AlertDialog.Builder builder=new AlertDialog.Builder(VideoListActivity.this);
                builder.setMessage(R.string.msg_no_connection);
                builder.setPositiveButton(android.R.string.ok,new VideoListCloseListener(VideoListActivity.this));
                builder.show();
            }
            return false;
        }
    });

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so every exit through finish slides out to the right, whether
        // it comes from the header back button or the no-connection dialog.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back key exits with the same slide animation as finish.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    @SuppressLint({"InlinedApi","NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_videos);

        int color=getIntent().getIntExtra(
                "PUT_DATA_COLOR_HEADER",
                -1
        );
        // -1 is the no-extra marker; a caller passing opaque white, which is also -1 as an int,
        // gets the default color instead.
        if(color==-1){
            color=getResources().getColor(R.color.header_color);
        }

        findViewById(R.id.header).setBackgroundColor(color);

        category=(VideoCategoryEntry)getIntent()
                .getSerializableExtra("entry");
        // Without a category there is no title or id to request, so the screen closes before the
        // request, list view and ad banner are set up.
        if(category == null) {
            this.finish();
            return;
        }

        AppUtils.setStatusBarColor(this,color);

        ((TextView)findViewById(R.id.bar_title)).setText(category.getName());

        loadingView=findViewById(R.id.loading);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoListActivity.this.finish();
            }
        });

        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(5);
        // The category id is the request data for message id 5; the reply is read as a list of
        // VideoEntry.
        mess.setData(category.getId());
        WebserviceTask task = new WebserviceTask(
                this,
                handler,
                mess
        );
        // listView is assigned after this call, so the handler depends on the reply arriving after
        // onCreate.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        listView=(ListView)findViewById(R.id.listView1);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Ignores clicks made before the reply arrives and positions outside 0 to size-1.
                if(videos==null || position <0 || position> (videos.size()-1))return;

                Intent intent=new Intent(
                        VideoListActivity.this,
                        VideoPlayActivity.class
                );

                intent.putExtra(
                        "PUT_DATA_COLOR_HEADER",
                        VideoListActivity.this.getResources().getColor(R.color.header_color)
                );

                // VideoPlayActivity finishes at once if this extra is missing.
                intent.putExtra("entry", videos.get(position));
                startActivity(intent);
            }
        });

        ViewGroup adMobLayout= (ViewGroup)findViewById(R.id.adView);
        AdManager.createBanner(this,adMobLayout);
    }
    @Override
    protected void onResume() {
        // Refreshes the rows on return from the player. The adapter exists only after a non-empty
        // reply.
        if(adapter!=null)adapter.notifyDataSetChanged();
        super.onResume();
        // VideoPlayActivity increments the open count on each start with an entry, so ads can only
        // begin after enough videos have been opened.
        if (!AppPrefs.isPurchased(this) && AppPrefs.hasReachedOpenThreshold(this)) {
            // The ad shows on about three resumes in four: the current time mod 4 is 0 to 3, and
            // only 0 skips it. Example: 1003 ms gives 3, so the ad shows; 1004 ms gives 0, so it
            // does not.
            if (System.currentTimeMillis() % 4L != 0L) {
                AdManager.showInterstitial(this);
            }
        }
    }
}
