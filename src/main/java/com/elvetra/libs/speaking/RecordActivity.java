/*
 * Shows a sentence in a narrow dialog-style window, counts down, then records the microphone into
 * a cache file named after the sentence. A ten-second CountDownTimer decrements secondsLeft on
 * each one-second tick and posts to the handler. The handler shows the countdown, starts recording
 * when the count reaches zero, and shows a time-up message once it drops below -5. Cancel, back
 * and the timer's end all stop and release the recorder and cancel the timer.
 */
package com.elvetra.libs.speaking;

import app.helper.StorageUtil;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetra.libs.R;

import java.io.File;
import java.util.Locale;

public class RecordActivity extends Activity {
    /**
     * Starting at 3 means the ticks show 2 and 1, and recording begins on the third tick.
     */
    int secondsLeft = 3;
    CountDownTimer countDownTimer;
    TextView statusText;
    MediaRecorder recorder;
    String wordName;

    /**
     * From -1 to -5 the handler changes nothing, so "speak now" stays shown while recording
     * continues.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (secondsLeft == 0) {
                statusText.setText(R.string.speakNow);
                ImageView imageView = (ImageView) findViewById(R.id.btnRecord);
                imageView.setImageResource(R.drawable.ic_speak);

                // Example: "Good-bye Friend" becomes "good_bye_friend.mp3". Lowercasing follows
                // the default locale's rules.
                String name = wordName.trim().toLowerCase(Locale.getDefault());
                if (name.contains(" ")) {
                    name = name.replace(" ", "_");
                }
                if (name.contains("-")) {
                    name = name.replace("-", "_");
                }

                name = name + ".mp3";

                // A recorder from earlier is reset to idle so it can be configured again.
                if (recorder != null) {
                    recorder.reset();
                }
                else {
                    recorder = new MediaRecorder();
                }

                // MediaRecorder needs the source, then the output format, then the encoder, then
                // the output file, all before prepare and start. Any other order throws. The data
                // written is 3GPP with AMR narrowband audio.
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

                File file = StorageUtil.createCacheFile(RecordActivity.this, "record", name);
                recorder.setOutputFile(file.getAbsolutePath());

                try {
                    recorder.prepare();
                    recorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (secondsLeft > 0) {
                statusText.setText(secondsLeft + "");
            }
            else if (secondsLeft < -5) {
                statusText.setText(R.string.timesUpPleaseTryAgain);
                findViewById(R.id.btnCancel).setVisibility(View.GONE);
            }
            return false;
        }
    });

    @Override
    public final void finish() {
        if (recorder != null) {
            try {
                recorder.stop();
            }
            catch (Exception s) {

            }
            try {
                recorder.release();
            }
            catch (Exception s) {

            }
            recorder = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.finish();
    }

    @Override
    public final void onBackPressed() {
        if (recorder != null) {
            try {
                recorder.stop();
            }
            catch (Exception s) {

            }
            try {
                recorder.release();
            }
            catch (Exception s) {

            }
            recorder = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_layout_record);
        // The window is 85% of the screen width, and its height wraps its content.
        getWindow().setLayout((int)
                (getResources().getDisplayMetrics().widthPixels * .85),
                LayoutParams.WRAP_CONTENT);
        statusText = (TextView) findViewById(R.id.tvUserSentence);
        wordName = getIntent().getStringExtra("wordName");
        ((TextView) findViewById(R.id.tvSpeakingSentence)).setText(wordName);
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs 10000 ms with a 1000 ms interval. onFinish closes the activity, which stops the
        // recording.
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                --secondsLeft;
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }
}
