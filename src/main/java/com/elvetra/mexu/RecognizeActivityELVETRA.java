/*
 * The screen drives two parts in step. SpeechRecognizerHelper does the listening and reports back
 * through the SpeechListener methods below. Each of those callbacks is passed on to the MySpeaker
 * mic view, so the mic's look follows the recognizer. A listening run starts in onCreate and again
 * on each mic tap; a result ends the activity, while an error leaves it open for another try.
 */
package com.elvetra.mexu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.voice.SpeechRecognizerHelper;
import com.dordalia.MySpeaker;
import host.SpeechListener;

/**
 * Listens once for the "prompt" phrase with the device recognizer (SpeechRecognizerHelper) and
 * returns RESULT_OK with the similarity in "result" (0 to 1) and the best match in
 * "result_string". An error is shown under the mic, which listens again on a tap; Cancel returns
 * RESULT_CANCELED.
 */
public class RecognizeActivityELVETRA extends Activity implements SpeechListener {

    /**
     * Created in onCreate and released in onDestroy; listen() needs it to exist.
     */
    SpeechRecognizerHelper recognizer;
    MySpeaker speaker;
    TextView statusText;
    String prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recognize);
        // The phrase shown on screen and handed to the recognizer on every listen() call.
        prompt = getIntent().getStringExtra("prompt");
        ((TextView) findViewById(R.id.textview_name)).setText(prompt);
        statusText = findViewById(R.id.txt_error);
        speaker = findViewById(R.id.speaker);
        // The mic's base color comes from the "color" extra, or button_color2 when the caller
        // passes none.
        speaker.setBaseColor(getIntent().getIntExtra("color", getResources().getColor(R.color.button_color2)));
        speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listen();
            }
        });
        findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the caller with RESULT_CANCELED.
                finish();
            }
        });
        // Must be built before the first listen() on the next line, which uses it.
        recognizer = new SpeechRecognizerHelper(this);
        listen();
    }

    void listen() {
        // Clears the last error so a retry starts with an empty status line.
        statusText.setText("");
        speaker.startListening();
        recognizer.startListening(prompt, this);
    }

    @Override
    protected void onDestroy() {
        recognizer.destroy();
        super.onDestroy();
    }

    @Override
    public void onResult(double score, String resultText) {
        speaker.onResult(score, resultText);
        // The score goes in as a double, so the caller reads it with getDoubleExtra.
        setResult(RESULT_OK, new Intent().putExtra("result", score).putExtra("result_string", resultText));
        finish();
    }

    @Override
    public void onError(String text) {
        speaker.onError(text);
        // The activity stays open here; a tap on the mic calls listen() again.
        statusText.setText(text);
    }

    @Override
    public void onRmsChanged(double fixedSignalPower) {
        speaker.onRmsChanged(fixedSignalPower);
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        speaker.onReadyForSpeech(params);
    }

    @Override
    public void onEndOfSpeech() {
        speaker.onEndOfSpeech();
    }
}
