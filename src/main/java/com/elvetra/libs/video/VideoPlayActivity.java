/*
 * Plays one VideoEntry from the "entry" extra, from its local file when one exists and otherwise
 * by streaming its getUrl_low URL. A header status icon offers download or delete. onCreate
 * registers a receiver that pauses playback when audio becomes noisy and counts the open in
 * AppPrefs. It then picks the source and starts a VideoView whose prepared listener hides the
 * loading view. No network without a local file, or no usable source, ends in a dialog that
 * finishes the screen. The icon tracks file existence and is refreshed on each resume and after a
 * delete.
 */
package com.elvetra.libs.video;

import app.data.AppPrefs;
import app.helper.AdManager;
import app.helper.AppUtils;
import app.helper.DialogHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.VideoEntry;

public class VideoPlayActivity extends Activity {

    View loadingView;
    VideoEntry video;
    ImageView statusIcon;

    VideoView videoView;

    /**
     * Static and taking any Context, so it needs no VideoPlayActivity instance. It checks the
     * network first, then asks for confirmation before starting ActivityDownloadLibs.
     */
    public static void showDownloadDialog(final Context context,final VideoEntry entry){
        if(! AppUtils.isNetworkAvailable(context)){
            DialogHelper.showMessage(R.string.msg_no_connection,context);
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setMessage(R.string.msg_confirm_download_file);
        builder.setPositiveButton(
            android.R.string.ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, ActivityDownloadLibs.class);
                    intent.putExtra("url", entry.getUrl_low());
                    intent.putExtra("url2", entry.getUrl_low());
                    // The entry's local file path is passed as the download destination.
                    intent.putExtra("des", entry.getFile_path());
                    context.startActivity(intent);
                }
            }
        );
        builder.setNegativeButton(
            android.R.string.cancel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }
        );
        builder.show();
    }

    Handler handler=new Handler(new Handler.Callback() {
        @SuppressLint({ "InlinedApi", "NewApi" })
        @Override
        public boolean handleMessage(Message msg) {
            if(isFinishing())return false;
            loadingView.setVisibility(View.GONE);
            return false;
        }
    });

    /**
     * Audio becoming noisy is broadcast when output leaves headphones for the speaker; pausing
     * here stops the video from suddenly playing aloud.
     */
    BroadcastReceiver noisyReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(isFinishing())return;
            if(videoView!=null && videoView.isPlaying())
                videoView.pause();
        }
    };

    /**
     * Shows the delete icon when the entry's file exists, and the download icon otherwise,
     * including when video is null.
     */
    final void refreshStatusIcon(){
        if(video!=null && video.isFileExist()){
            statusIcon.setImageResource(R.drawable.ic_delete);
        }else{
            statusIcon.setImageResource(R.drawable.ic_download);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The receiver is registered before the entry check, so even an early finish below leaves
        // a receiver that onDestroy must unregister.
        registerReceiver(noisyReceiver, intentFilter);

        video=(VideoEntry)getIntent()
            .getSerializableExtra("entry");

        // With no entry there is nothing to play. Finishing before setContentView leaves every
        // view field null, which is why the delayed refresh in onResume checks isFinishing.
        if(video == null) {
            this.finish();
            return;
        }

        setContentView(R.layout.activity_dialog_video);
        // Counts this open off the UI thread; VideoListActivity checks
        // AppPrefs.hasReachedOpenThreshold before showing interstitial ads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppPrefs.incrementOpenCount(VideoPlayActivity.this);
            }
        }).start();

        int color=getIntent().getIntExtra(
            "PUT_DATA_COLOR_HEADER",
            -1
        );
        // -1 marks that no color was passed and falls back to the default header color.
        if(color==-1){
            color=getResources().getColor(R.color.header_color);
        }

        findViewById(R.id.header).setBackgroundColor(color);

        AppUtils.setStatusBarColor(this,color);

        TextView title=(TextView)findViewById(R.id.bar_title);
        title.setText(video.getName());
        // Lets long video names wrap over several lines in the header.
        title.setSingleLine(false);

        ((TextView)findViewById(R.id.bar_title2)).setText(video.getSize_file_string());

        statusIcon=(ImageView)findViewById(R.id.btn_download);
        statusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the file's state: an existing file asks to be deleted, and
                // a missing one goes through showDownloadDialog, which also checks the network.
                if(video==null)return;
                if(video.isFileExist()){
                    AlertDialog.Builder builder=new AlertDialog.Builder(VideoPlayActivity.this);
                    builder.setMessage(R.string.msg_confirm_delete);
                    builder.setPositiveButton(android.R.string.ok,new DeleteFileListener(VideoPlayActivity.this));
                    builder.setNegativeButton(android.R.string.cancel, new DismissListener());
                    builder.show();
                }else{
                    showDownloadDialog(VideoPlayActivity.this, video);
                }
            }
        });

        videoView=(VideoView)findViewById(R.id.videoView1);
        loadingView=findViewById(R.id.loading);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoPlayActivity.this.finish();
            }
        });

        boolean status=false;

        // A local file plays offline and only streaming needs the network, so this dialog closes
        // the screen before any player setup.
        if(!video.isFileExist() && ! AppUtils.isNetworkAvailable(this)){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setMessage(R.string.msg_no_connection);
            builder.setPositiveButton(android.R.string.ok,new PlayNoConnectionListener(this));
            builder.show();
            return;
        }

        String urlString=video.getUrl_low();
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The controller drives the VideoView directly and is anchored to it for placement.
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.setOnPreparedListener(new PlayPreparedListener(this));
        try {
            // The local file wins over the URL. An invalid URL leaves status false and leads to
            // the error dialog.
            if(video.isFileExist()){
                videoView.setVideoPath(video.getFile_path());
                status=true;
            }else if(URLUtil.isValidUrl(urlString)){
                // This local Uri shadows the video field inside the block.
                Uri video = Uri.parse(urlString);
                videoView.setVideoURI(video);
                status=true;
            }
        }catch(Exception ex){
            status = false;
        }

        // VideoView holds the start until the media is prepared; PlayPreparedListener then hides
        // the loading view.
        if(status)videoView.start();
        else {
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle(R.string.msg_error_play_video_title);
            builder.setMessage(R.string.msg_error_play_video_message);
            builder.setPositiveButton(android.R.string.ok,new PlayCloseListener(this));
            builder.show();
        }

        // Reached whether playback started or the error dialog is showing, but not after the
        // no-connection return.
        ViewGroup adMobLayout= (ViewGroup)findViewById(R.id.adView);
        AdManager.createBanner(this,adMobLayout);
    }

    @Override
    protected void onDestroy() {
        try{
            // Undoes the registration made at the start of onCreate; any exception here is
            // ignored.
            unregisterReceiver(noisyReceiver);
        }catch(Exception ex){}

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Re-reads file existence half a second after each resume, for example after returning
        // from the download screen. The isFinishing check skips the refresh when onCreate finished
        // early without views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFinishing())return;
                refreshStatusIcon();
            }
        }, 500);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    /**
     * Plain pass-through to Activity; unlike VideoListActivity, no transition is overridden here.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
