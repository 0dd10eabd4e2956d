/*
 * Hosts one lesson screen: it loads the lesson's play entries in the background, makes sure the
 * lesson audio is cached on disk, opens it in a MediaPlayer and shows one of five lesson fragments
 * chosen by the "fragment" intent extra. Control runs onCreate, then MexuDataTask, then
 * messageHandler, then prepareAudio. prepareAudio either shows the fragment at once or first runs
 * ActivityDownloadLibs and resumes in onActivityResult. The single player field is exposed through
 * public playback methods for position, duration, pause, resume, seek, reset and segment playback.
 * A seekGeneration counter lets pending seek listeners, delayed runnables and timers from an older
 * request see that they are stale and stop.
 */
package com.elvetra.mexu;

import app.helper.AppUtils;
import app.helper.StorageUtil;
import app.bookmark.BookmarkDatabase;
import app.data.AppPrefs;
import app.prefs.MexuDataTask;
import app.voice.CountDownTimer2;
import resources.FormatUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.lesson.LessonFragment;
import app.lesson.LessonPlayFragment;
import app.lesson.LessonPlayerFragment;
import app.lesson.LessonResultFragment;
import app.lesson.ListeningFragment;
import app.lesson.SpeakingQuizFragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.BaseCompatActivity;
import com.elvetra.libs.common.ActivityDownloadLibs;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class LessonActivityV2 extends BaseCompatActivity {
    /**
     * Created only in showFragment from the cached audio file. It is null before that, after a
     * failed prepare and after release in finish or onDestroy, and every playback method checks it
     * for null.
     */
    MediaPlayer player;
    LessonEntry lesson;
    FrameLayout container;
    /**
     * Selects the fragment in createFragment: 1 player, 2 listening, 3 lesson, 4 speaking quiz, 5
     * result. It is read from the "fragment" extra with 1 as the default.
     */
    int fragmentType = 1;
    /**
     * Kept so prepareAudio does not open a second offline dialog while one is already showing.
     */
    private AlertDialog downloadDialog;
    /**
     * Version of the current seek or segment request. It is bumped by every seek, reset, new
     * segment, finish and destroy, and work that captured an older value does nothing.
     */
    int seekGeneration = 0;
    ArrayList<PlayEntry> playEntries = new ArrayList<>();
    /**
     * End-of-segment watcher from the latest playSegment, cancelled before a new one replaces it.
     */
    CountDownTimer2 progressTimer;

    /**
     * Receives the reply of the MexuDataTask started in onCreate. Replies that arrive after
     * finishing has begun are dropped.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(isFinishing()) return  false;

            WebserviceMess res = (WebserviceMess) msg.obj;
            // A missing reply or missing data cannot be recovered here, so the user is sent back
            // to the app's launch screen.
            if(res == null || res.getData() == null){
                showErrorAndRestart(getString(R.string.ERR_SERVER));
                return false;
            }
            // The data is taken as the lesson's PlayEntry list, which becomes the arguments of
            // every fragment built in createFragment.
            playEntries = (ArrayList<PlayEntry>) res.getData();

            prepareAudio();
            return false;
        }
    });

    /**
     * Requires the audio to be cached already: it opens the file found under the lesson's md5 and
     * swaps in the fragment only once the player is prepared.
     */
    private void showFragment(Fragment f){
        if (f == null) {
            showErrorAndRestart(getString(R.string.ERR_SERVER));
        } else {
            File file = StorageUtil.findCacheFile(this, "audio", lesson.getMd5());
            if(file != null)
            {
                player = new MediaPlayer();
                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // The player reads through the file descriptor, so the stream can be closed
                    // right after prepare.
                    player.setDataSource(inputStream.getFD());
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    player.prepare();
                    player.setScreenOnWhilePlaying(true);
                    player.setOnCompletionListener(new LessonCompletionListener(this));
                    inputStream.close();
                } catch (Exception e) {
                    // A file that fails to prepare is treated as corrupt. It is deleted so the
                    // next attempt downloads it again and the activity finishes, yet the
                    // null-player branch below still runs and shows the audio error.
                    try {
                        if (inputStream != null) inputStream.close();
                    } catch (Exception ignored) {}
                    player.release();
                    player = null;
                    file.delete();
                    finish();
                    e.printStackTrace();
                }
            }

            // Reached with no cached file or after a failed prepare. The lesson is saved with
            // status 5 in the bookmark database while the error dialog waits for the user.
            if (player == null) {
                Dialog sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.ERROR))
                        .setContentText(getString(R.string.ERR_AUDIO))
                        .setConfirmClickListener(new LessonSweetExitListener(this));
                sweetDialog.setCancelable(false);
                sweetDialog.show();

                lesson.setStatus(5);
                BookmarkDatabase database = new BookmarkDatabase(this);
                database.saveLesson(lesson);
                database.close();
            } else {
                // Only the player fragment (type 1) loops. The other fragments play once, so
                // LessonCompletionListener fires at the end, which does not happen while looping.
                if(f instanceof LessonPlayerFragment)
                    player.setLooping(true);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, f, "fragment");
                // commitAllowingStateLoss lets the swap happen even after the activity's state was
                // saved, for example when the download result arrives while the screen is in the
                // background.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Every fragment gets the same arguments built from playEntries and the lesson, so playEntries
     * must already be loaded. A type outside 1 to 5 returns null, which showFragment reports as a
     * server error.
     */
    private Fragment createFragment(int type)
    {
        Fragment f = null;
        switch (type) {
            case 1:
                f = new LessonPlayerFragment();
                f.setArguments(LessonPlayFragment.newArguments(playEntries, lesson));
                break;
            case 2:
                f = new ListeningFragment();
                f.setArguments(LessonPlayFragment.newArguments(playEntries, lesson));
                break;
            case 3:
                f = new LessonFragment();
                f.setArguments(LessonPlayFragment.newArguments(playEntries, lesson));
                break;
            case 4:
                f = new SpeakingQuizFragment();
                f.setArguments(LessonPlayFragment.newArguments(playEntries, lesson));
                break;
            case 5:
                f = new LessonResultFragment();
                f.setArguments(LessonPlayFragment.newArguments(playEntries, lesson));
                break;
        }

        return f;
    }

    @Override
    public void finish() {
        // Bumping the generation keeps any pending segment timer or seek listener from touching
        // the player. The player itself is released one second later through a Handler on this
        // thread, not at once.
        seekGeneration++;
        if(player!=null){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.release();
                    } catch (Exception e) {}
                    player = null;
                }
            }, 1000);
        }

        super.finish();
    }

    @Override
    protected void onDestroy() {
        seekGeneration++;
        // When finish() was called, the player is already scheduled for release there.
        if (player != null && !isFinishing()) {
            try {
                player.release();
            } catch (Exception e) {}
            player = null;
        }
        super.onDestroy();
    }

    /**
     * Nothing is written to the bundle and the superclass is not called, so views and fragments
     * are not restored on re-creation; onCreate rebuilds the screen from the intent.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Has three outcomes. Cached audio shows the fragment now. No cache and no network shows an
     * exit dialog. No cache with network starts the download, which continues in onActivityResult
     * under request code 1219.
     */
    void prepareAudio(){
        if(isFinishing()) return;

        String audioPath = null;

        File f = StorageUtil.findCacheFile(this,"audio",lesson.getMd5());
        if(f != null) audioPath = f.getAbsolutePath();

        if(audioPath == null || audioPath.equals(""))
        {
            if(isFinishing()) return;

            if(! AppUtils.isNetworkAvailable(this)){
                if(downloadDialog != null && downloadDialog.isShowing())
                    return;

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.CHOOSE_LANG)
                        .setMessage(R.string.ERR_INTERNET)
                        .setPositiveButton(getString(R.string.OK), new LessonExitDialogListener(this))
                        .setCancelable(false);

                downloadDialog = builder.create();
                downloadDialog.show();
            }else{
                // Audio is not cached yet: download it, with a second server as fallback
                String server = FormatUtils.getServerKey(this);
                // Both URLs carry the server key and the lesson's file name. The destination is
                // created in the audio cache under the same md5 that findCacheFile looked up
                // above.
                String mainUrl = "http://download.example/v1/download/audio?key=" + server + "&filename=" + lesson.getFileName();
                String backupUrl = "http://mirror.example/app/v1/" + server + "/" + lesson.getFileName();
                File desFile = StorageUtil.createCacheFile(this, "audio", lesson.getMd5());

                Intent i = new Intent(getApplicationContext(),ActivityDownloadLibs.class);
                i.putExtra("url", mainUrl);
                i.putExtra("url2", backupUrl);
                i.putExtra("des", desFile.getAbsolutePath());
                startActivityForResult(i, 1219);

            }
        }else{
            Fragment fragment = createFragment(fragmentType);
            showFragment(fragment);
        }
    }

    /**
     * Returns -1 when there is no player or the player throws, for example after release. The lock
     * on the activity keeps it from running alongside the other locked player methods.
     */
    public int getCurrentPosition(){
        synchronized (this){
            int pos = -1;
            try {
                if(player != null){
                    pos = player.getCurrentPosition();
                }
            } catch (Exception ignored) {}

            return pos;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the download started in prepareAudio, 200 means the file arrived and the fragment is
        // shown with a one-second fade. Result 2 shows an online-only toast, and any other code
        // just closes the lesson; request code 1114 also closes it.
        if (1219 == requestCode){
            if(resultCode == 200){
                Fragment f = createFragment(fragmentType);
                showFragment(f);
                FormatUtils.fadeInView(findViewById(R.id.container), 1000);
            }else if(resultCode == 2){
                Toast.makeText(this, R.string.SPEAKING_ONLINE_ONLY, Toast.LENGTH_SHORT).show();
                finish();
            }
            else
                finish();
        }
        else if (1114 == requestCode) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The counter restarts at zero for each new lesson screen.
        seekGeneration = 0;

        super.onCreate(savedInstanceState);
        AppPrefs.incrementOpenCount(this);

        fragmentType = getIntent().getIntExtra("fragment", 1);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without a LessonEntry extra there is nothing to load, so the activity closes before any
        // layout is set.
        lesson = (LessonEntry) getIntent().getSerializableExtra("entry");
        if(lesson == null) {
            finish();
            return;
        }


        setContentView(R.layout.activity_lesson_v2);

        container = (FrameLayout) findViewById(R.id.container);
        container.setBackgroundColor(lesson.getColor());
        AppUtils.setStatusBarColor(this, lesson.getColor());

        // Message id 4 with the lesson as data starts the background load; the reply, read as a
        // PlayEntry list, arrives in messageHandler.
        WebserviceMess mess = new WebserviceMess();
        mess.setMessId(4);
        mess.setData(lesson);

        new MexuDataTask(this, messageHandler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Only types 3 and 4 need the microphone, and the request runs alongside the data load.
        // Request code 10 is checked in onRequestPermissionsResult, where a refusal closes the
        // lesson.
        if (fragmentType == 3 || fragmentType == 4){
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 10);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was interrupted and counts as a refusal
        if(requestCode == 10 && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) finish();
    }

    /**
     * Returns 0 when there is no player or the player throws.
     */
    public int getDuration() {
        synchronized (this) {
            try {
                return player != null ? player.getDuration() : 0;
            } catch (Exception ex) {
                return 0;
            }
        }
    }

    /**
     * Position as a whole percent of duration: 30000 of 60000 ms gives 50. Anything above 99.99
     * reports 0, and a zero duration gives Infinity or NaN, which also end as 0.
     */
    public int getProgressPercent() {
        float progress = 0.0f;
        if (player != null)
            try {
                progress = player.getCurrentPosition() * 100.0f / player.getDuration();
            } catch (Exception ignored) {
            }

        return (int) (progress > 99.99f ? 0 : progress);
    }

    public boolean isPlaying() {
        synchronized (this) {
            try {
                return player != null && player.isPlaying();
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Returns true only when it actually paused a playing player.
     */
    public boolean pausePlayback() {
        synchronized (this) {
            try {
                if (player != null && player.isPlaying()) {
                    player.pause();
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Plays startPos to endPos in milliseconds in two phases. First it seeks until the player sits
     * within 50 ms of startPos. Then it starts playback, watches for endPos and notifies
     * doneHandler with empty message 0 and the callback. An empty or reversed range, or no player,
     * returns at once without notifying.
     */
    public void playSegment(final int startPos, final int endPos,
                            final SpeakingQuizFragment.CompletionCallback callback,
                            final Handler doneHandler) {
        // Guard against invalid range
        if (startPos >= endPos || player == null) return;

        // Generation counter: prevents stale OnSeekCompleteListener from previous
        // calls from restarting CountDownTimer2 after a new seek has already been issued.

        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            // Set when the listener is created, so each call claims a new generation and any
            // listener from an earlier call turns stale.
            int generation = ++seekGeneration;
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (generation != seekGeneration) return; // stale, newer seekTo was called
                if (player == null) return;

                int curPos = player.getCurrentPosition();
                // A seek that lands more than 50 ms off is retried by seeking to 0 and, on that
                // completion, to startPos again, until the position is close. For example, start
                // 10000 landing at 9800 goes 9800, then 0, then 10000.
                if (Math.abs(curPos - startPos) > 50) {
                    // still off: seek to 0 first, then back to the start position
                    try {
                        if(curPos != 0) {
                            player.seekTo(0);
                            return;
                        }else
                            player.seekTo(startPos);
                    } catch (Exception ex) {
                        return;
                    }
                    return;
                }
                // Once the position is close enough, the method runs again and now goes straight
                // to the playing phase.
                playSegment(startPos, endPos, callback, doneHandler);
            }
        });

        // Step 1: seek to the start position if we're not already close enough
        if (Math.abs(player.getCurrentPosition() - startPos) > 50) {
            try {
                player.seekTo(startPos);
            } catch (Exception ex) {
                return;
            }
            return; // onSeekComplete will call us back
        }

        // Step 2: seek is done — increment generation to invalidate any stale listener,
        // then start playing and watch for reaching endPos.
        final int generation = ++seekGeneration;
        Log.d("debug", player.getCurrentPosition() + " - " + startPos + " - " + player.getDuration());
        try {
            player.setOnSeekCompleteListener(null);
            if (player != null && !player.isPlaying()) {
                player.start();
            }
        } catch (Exception ex) {
            return;
        }

        if (progressTimer != null) progressTimer.cancel();
        progressTimer = new CountDownTimer2(3000, 50) {

            // Keeps onFinish from sending a second notification after a tick has already reported
            // the end.
            boolean finished = false;

            @Override
            public void onTick(long millisUntilFinished) {
                if (generation != seekGeneration) { cancel(); return; }
                if (player == null) { cancel(); return; }

                int curPos = player.getCurrentPosition();

                // If pausing throws, the timer is cancelled but the notification below still goes
                // out, so the caller is told once either way.
                if (curPos >= endPos) {
                    // Stop playback before notifying
                    try {
                        player.setOnSeekCompleteListener(null);
                        player.pause();
                    } catch (Exception ex) {
                        // player is no longer usable — stop the timer
                        cancel();
                        finished = true;
                    }

                    if (doneHandler != null) {
                        doneHandler.sendEmptyMessage(0);
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }

                    cancel(); // stop the tick, prevents onTick firing again before onFinish
                    finished = true;
                }
            }

            @Override
            public void onFinish() {
                // Notifies if no tick reported endPos first, so a segment that stops short still
                // ends the caller's wait.
                if(!finished){
                    if (doneHandler != null) {
                        doneHandler.sendEmptyMessage(0);
                    }
                    if (callback != null) {
                        callback.onFinished();
                    }
                    finished = true;
                }
            }
        };

        // Start watching for the end position 100 ms before the segment should end
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Skips starting the timer if any seek, reset, new segment or finish happened
                // during the delay. The delay is the segment length minus 100 ms: 2000 to 5000
                // waits 2900 ms, and a segment of 100 ms or less gives zero or less, so the timer
                // starts at once.
                if (generation != seekGeneration) return;
                progressTimer.start();
            }
        }, (endPos - startPos) - 100);
    }

    /**
     * Bumping the generation and clearing the listener make any running playSegment chain stale,
     * so an earlier segment stops acting on the player after a manual seek.
     */
    public boolean seekToPosition(int position) {
        synchronized (this) {
            try {
                if(player==null)
                    return false;

                seekGeneration++;
                player.setOnSeekCompleteListener(null);
                player.seekTo(position);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Converts a percent of the duration: 25 on an 80000 ms track seeks to 20000 ms. The duration
     * is read under the lock, then seekToPosition takes the lock again.
     */
    public boolean seekToPercent(int progress) {
        float seekProgress;
        synchronized (this) {
            if (player == null)
                return false;
            seekProgress = (progress / 100.0f) * player.getDuration();
        }

        return player != null && seekToPosition((int) seekProgress);
    }

    /**
     * The dialog cannot be cancelled. Its confirm button relaunches the app's launch activity with
     * a cleared task and closes this screen.
     */
    protected void showErrorAndRestart(String mess) {
        Dialog sweetDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.ERROR))
                .setContentText(mess)
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName() );
                        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(mStartActivity);
                        finish();
                    }
                });
        sweetDialog.setCancelable(false);
        sweetDialog.show();
    }

    /**
     * Returns true only when it started a player that was not playing.
     */
    public boolean resumePlayback() {
        synchronized (this) {
            try {
                if (player != null && !player.isPlaying()) {
                    player.start();
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
    }

    /**
     * Pauses, makes pending segment work stale through the generation counter and rewinds to 0.
     * Returns false when there is no player or the player throws.
     */
    public boolean resetPlayback() {
        synchronized (this) {
            try {
                if (player == null)
                    return false;

                if (player.isPlaying()) player.pause();
                seekGeneration++;
                player.setOnSeekCompleteListener(null);
                player.seekTo(0);
                return true;
            } catch (Exception ex) {
                return false;
            }
        }
    }

}
