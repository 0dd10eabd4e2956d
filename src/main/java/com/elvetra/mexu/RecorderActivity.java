/*
 * Records the user saying an entry's name and plays back either the spoken clip or a cached audio
 * file, switching between a record icon and a stop icon. onCreate reads the entry, theme colour
 * and audio key from the intent, styles the views, checks whether a recording already exists and
 * prepares a MediaPlayer over the cached audio file. Clicks go through onClick to recording,
 * playback or reset, and each of these puts timed tasks on the shared Handler h. Every click,
 * pause and destroy bumps seekGen, so that seek listeners and timers started by playSound(int,
 * int) stop acting once they are stale.
 */
package com.elvetra.mexu;

import app.helper.StorageUtil;
import app.helper.TtsSpeaker;

import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.voice.AudioClip;
import app.voice.CountDownTimer2;

import com.elvetra.mexu.entry.PlayEntry;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public class RecorderActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Single Handler for the recording timeout and clip playback tasks; r is the one task posted
     * on it, and it is removed before a new one is set.
     */
    Handler h;
    Runnable r;

    TtsSpeaker session;
    /**
     * Current record/playback clip; it is replaced by each new play or recording and released on
     * reset, on pause during recording, and on destroy.
     */
    AudioClip sound;

    TextView actionButton;
    int themeColor;
    TextView titleView;
    ImageView voiceView;
    View recordLayout, stopLayout;
    PlayEntry playEntry;
    /**
     * True when checkRecord finds a cached recording for the entry's name; it also sets the tint
     * and enabled state of voiceView.
     */
    boolean canPlay = false;

    /**
     * Key for the cached audio file in the "audio" cache, taken from the "md5" intent extra.
     */
    String skey = "";

    /**
     * Player over the cached audio file; it stays null when no file exists or preparing it fails,
     * and each use checks for that.
     */
    MediaPlayer mp;
    CountDownTimer2 cn;
    /**
     * Generation counter: a listener or timer captures the value current when it is made and does
     * nothing once the field has moved on.
     */
    int seekGen = 0;

    // Plays the audio between delay and timeout (ms), seeking to delay first if needed
    public void playSound(final int delay, final int timeout) {


        // Nothing happens for an empty or reversed range (delay >= timeout) or without a player.
        // Example: playSound(1000, 2500) at position 0 seeks to 1000; the listener sees about
        // 1000, calls this method again, and this time takes the play branch below.
        if (delay < timeout && mp != null) {

            mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                // Each listener takes a fresh generation, so a later call or user action voids it.
                int g = ++seekGen;

                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if (g != seekGen)
                        return;// did seek to another

                    // The callback parameter mp shadows the field, so the field is read through
                    // RecorderActivity.this; the field is null after onDestroy.
                    if (RecorderActivity.this.mp == null)
                        return;

                    int c = RecorderActivity.this.mp.getCurrentPosition();

                    if (Math.abs(c - delay) > 50) {// not at delay yet
                        // When a seek lands more than 50 ms off, the player goes to 0 first and
                        // then, on that completion, back to delay; the listener stays installed
                        // and retries until the position is within 50 ms.
                        if (c != 0)
                            RecorderActivity.this.mp.seekTo(0);
                        else
                            RecorderActivity.this.mp.seekTo(delay);
                    } else// delay OK
                        playSound(delay, timeout);
                }
            });

            // A position within 50 ms of delay counts as already there, so playback starts without
            // another seek.
            if (Math.abs(mp.getCurrentPosition() - delay) > 50)
                mp.seekTo(delay);
            else {
                // Bumping the generation voids the seek listener's own value, and the listener is
                // removed, so a late seek completion cannot restart playback.
                final int g = ++seekGen;
                mp.setOnSeekCompleteListener(null);
                if (mp != null && mp.isPlaying() == false)
                    mp.start();

                // Only one stop timer is kept; a timer from an earlier call is cancelled before
                // the new one replaces it.
                if (cn != null) {
                    cn.cancel();
                }

                // Polls every 50 ms for at most 3000 ms and pauses the player when the generation
                // changes or the position reaches timeout.
                cn = new CountDownTimer2(3000, 50) {
                    boolean isFinish = false;

                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Inside this timer mp is the activity's field; a stale generation pauses
                        // the player and stops the timer at once.
                        if (g != seekGen) {
                            try {
                                mp.setOnSeekCompleteListener(null);
                                mp.pause();
                            } catch (Exception e) {
                            }
                            this.cancel();
                            return;
                        }

                        if (mp != null) {
                            if (mp.getCurrentPosition() >= timeout) {
                                try {
                                    mp.setOnSeekCompleteListener(null);
                                    mp.pause();
                                } catch (Exception ex) {
                                }
                                this.cancel();
                                isFinish = true;
                            }
                        } else {
                            try {
                                mp.setOnSeekCompleteListener(null);
                                mp.pause();
                            } catch (Exception ex) {
                            }
                            this.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!isFinish)
                            isFinish = true;
                    }
                };

                Handler handler = new Handler();
                // The timer starts 100 ms before the span should end. For delay 1000 and timeout
                // 2500 it is posted 1400 ms ahead, and its ticks then catch the position passing
                // 2500. A generation change in the meantime keeps it from starting.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (g != seekGen)
                            return;
                        cn.start();
                    }
                }, (timeout - delay) - 100);
            }
        }
    }

    /**
     * Looks for a recording of this entry in the "record" cache and greys out or tints and enables
     * voiceView to match.
     */
    private void checkRecord() {
        // Builds the cache name from the entry name: trimmed, lowercased in the default locale and
        // stripped of ? ' . , and !. Example: "What's up?" gives "whats up", and the steps below
        // turn it into "whats_up".
        String name = playEntry.getName().trim().toLowerCase(Locale.getDefault()).replace("?", "").replace("'", "").trim().replace(".", "").trim().trim().replace(",", "").trim().trim().replace("!", "").trim();

        if (name.contains(" "))
            name = name.replace(" ", "_");
        if (name.contains("-"))
            name = name.replace("-", "_");

        // Slashes become underscores too, so the lookup name holds no path separator.
        File f = StorageUtil.findCacheFile(this, "record", (!name.contains("/")) ? name : name.replace("/", "_"));
        canPlay = f != null;

        voiceView.setColorFilter(canPlay ? themeColor : getResources().getColor(R.color.gray_2));
        voiceView.setEnabled(canPlay);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new TtsSpeaker(this);

        int color = getResources().getColor(R.color.blue_gray);
        themeColor = getIntent().getIntExtra("color", color);
        int pos = getIntent().getIntExtra("pos", 0);
        skey = getIntent().getStringExtra("md5");

        // Without an entry the activity closes before any view is set up, so the click and
        // playback code can count on playEntry being set.
        playEntry = (PlayEntry) getIntent().getSerializableExtra("entry");
        if (playEntry == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_record);
        actionButton = (TextView) findViewById(R.id.btn_record_full);
        titleView = (TextView) findViewById(R.id.textview_name);
        voiceView = (ImageView) findViewById(R.id.record_full_img);
        recordLayout = findViewById(R.id.record_icon_frame);
        stopLayout = findViewById(R.id.stop_icon_frame);

        titleView.setText(playEntry.getName());

        TextView btn = actionButton;
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        // A large radius on a RECTANGLE gives the button pill-shaped ends, with a white fill and a
        // themeColor border.
        float roundCorner = 250f;
        gd.setCornerRadius(roundCorner);
        int bgColor = getResources().getColor(R.color.white);
        gd.setColor(bgColor);
        gd.setStroke(getResources().getDimensionPixelOffset(R.dimen.border_size_1), themeColor);

        btn.setTextColor(themeColor);
        btn.setBackground(gd);


        // Runs before the listeners are attached, so voiceView starts in the right enabled state.
        checkRecord();

        actionButton.setOnClickListener(this);
        voiceView.setOnClickListener(this);
        stopLayout.setOnClickListener(this);

        h = new Handler();

        if (mp == null) {
            // The cached audio is looked up by skey; if there is no file, mp stays null and
            // playSound(int, int) does nothing.
            File file = StorageUtil.findCacheFile(this, "audio", skey);
            if (file != null) {
                mp = new MediaPlayer();

                FileInputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    mp.setDataSource(inputStream.getFD());
                    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare() is synchronous, so the player can seek as soon as onCreate
                    // returns.
                    mp.prepare();
                    // close the stream
                    inputStream.close();
                } catch (Exception e) {
                    if (inputStream != null)
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    // On any failure the player is released and the cached file deleted, so the
                    // next open does not reuse a file that failed to load.
                    mp.release();
                    mp = null;
                    file.delete();
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (session != null) {
            session.shutdown();
        }
        // Voids pending seek listeners and timers before the player is released under them.
        seekGen++;
        if (cn != null)
            cn.cancel();
        if (h != null && r != null)
            h.removeCallbacks(r);
        r = null;
        if (sound != null) {
            sound.stopRecording();
            sound.releasePlayer();
            sound = null;
        }
        if (mp != null) {
            mp.setOnSeekCompleteListener(null);
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Bumping the generation makes a running stop timer pause and cancel itself on its next
        // tick.
        seekGen++;
        super.onPause();

        // An active recording is cut short and released; otherwise only clip playback stops.
        if (sound != null)
            if (sound.isRecording()) {
                sound.stopRecording();
                sound.releasePlayer();
                sound = null;
                if (r != null) {
                    h.removeCallbacks(r);
                    r = null;
                }
                checkRecord();
            } else
                sound.stopPlayback();
        if (mp != null && mp.isPlaying())
            try {
                mp.setOnSeekCompleteListener(null);
                mp.pause();
            } catch (Exception ex) {
            }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Plays the spoken clip for the entry name and posts RecorderPlaybackTask 150 ms after the
     * duration the clip returns, replacing any task still pending on h.
     */
    public void playSound() {
        if (sound != null) {
            sound.stopRecording();
            sound.releasePlayer();
        }
        // Any previous clip is stopped and released first; play() returns the length that sets the
        // delay below.
        int playDuration = (sound = new AudioClip(this, playEntry.getName())).play();
        if (r != null)
            h.removeCallbacks(r);
        r = new RecorderPlaybackTask(this);

        h.postDelayed(r, playDuration + 150);// delay 150ms after playback end
    }

    /**
     * Drops the current clip and pending task, checks again whether a recording exists, then plays
     * the entry's clip anew.
     */
    public void resetSound() {
        if (sound != null) {
            sound.stopRecording();
            sound.releasePlayer();
            sound = null;
        }
        if (r != null) {
            h.removeCallbacks(r);
            r = null;
        }
        checkRecord();
        playSound();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.stop_icon_frame:


                // Stop swaps the icons back and goes through resetSound, which ends the recording
                // and plays the clip.
                seekGen++;

                recordLayout.setVisibility(View.VISIBLE);
                stopLayout.setVisibility(View.INVISIBLE);
                resetSound();
                break;
            case R.id.record_full_img:

                seekGen++;

                // voiceView toggles: while recording, a tap stops and resets; otherwise it plays
                // the clip.
                if (sound != null && sound.isRecording())
                    resetSound();
                else
                    playSound();
                break;

            case R.id.btn_record_full:
                seekGen++;
                // Starting a recording first stops any clip playback and shows the stop icon.
                if (sound != null)
                    sound.stopPlayback();

                recordLayout.setVisibility(View.INVISIBLE);
                stopLayout.setVisibility(View.VISIBLE);

                // Handed to RecorderTimeoutTask; any message it receives brings back the record
                // icon.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message message) {
                        recordLayout.setVisibility(View.VISIBLE);
                        stopLayout.setVisibility(View.INVISIBLE);
                        return false;
                    }
                });
                // A tap while already recording only swaps the icons; the running recording and
                // its timeout are kept.
                if (sound == null || !sound.isRecording()) {
                    if (sound != null)
                        sound.releasePlayer();
                    sound = new AudioClip(this, playEntry.getName());
                    sound.startRecording();

                    if (r != null) {
                        h.removeCallbacks(r);
                    }
                    r = new RecorderTimeoutTask(this, handler);

                    // recording time grows with the number of words
                    int maxTimeout;
                    if (playEntry != null && !playEntry.getName().equals("")) {
                        // Hyphens count as word breaks. Example: "well-known word" becomes "well
                        // known word", which has two spaces, so maxTimeout = 2 * 500 +
                        // getTimeStopRecord().
                        char[] chars = playEntry.getName().trim().replace("-", " ").toCharArray();
                        int spaceCount = 0;
                        for (int i = 0; i < chars.length; i++) {
                            if (chars[i] == ' ')
                                spaceCount++;
                        }
                        maxTimeout = spaceCount * 500 + playEntry.getTimeStopRecord();
                    } else {
                        maxTimeout = 3000;
                    }

                    h.postDelayed(r, maxTimeout);
                }
                break;
        }
    }
}
