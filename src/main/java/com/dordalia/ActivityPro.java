/*
 * Shows a lesson's word list and runs a speech-practice loop over it. onCreate builds the list,
 * header and footer, sets the title counter and builds a JSGF grammar string in utterance, then
 * starts recognition once the record permission check passes. Tapping a word (onWordChecked) sets
 * currentWord and starts listening. The recognizer callbacks then score the word through
 * scoreAnswer, save it, refresh the mastered counter and play a success or error sound. onFinished
 * and onProgress stop playback and recognition before new audio starts. The callbacks share
 * currentWord, playState, recognizer and wordAdapter, and several of them lock on the same
 * interned string literal.
 */
package com.dordalia;

import com.elvetra.mexu.R;

import app.data.AppPrefs;
import app.helper.AdManager;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import host.LessonItemView;
import host.WordListAdapter;
import speech.Hypothesis;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvetra.libs.entry.EntryProWord;

/**
 * Acts as the click listener for the easier, nano and normal buttons in the lesson header view.
 */
public class ActivityPro extends BaseActivityPro implements View.OnClickListener {

    /**
     * Used only for asset mp3 playback in onWordPlayed; it is reset and reused across words and
     * released in onDestroy.
     */
    MediaPlayer audioPlayer = null;

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Scores the recognised text against currentWord, passing the attempt count from before this
     * attempt, then increments that count and stores the star. It saves the word and refreshes the
     * counter, so a word that just reached 3 stars is counted at once. Callers treat a return of 0
     * or less as a wrong answer.
     */
    private int scoreAnswer(String recognisedText) {
        int star = SpeechRecognizer2.computeScore(currentWord.getName(), recognisedText, currentWord.getTrying(), getPackageName(), countMastered());

        // set trying + 1
        currentWord.setTrying(currentWord.getTrying() + 1);
        currentWord.setStar(star);

        dataStore.saveGameWord(currentWord);

        if (getPackageName().equals("com.elvetra.phatamtienganh")) {
            isFinishing();
        }

        onRecognizerReady();

        return star;
    }

    @Override
    protected void notifyAdapter() {
        super.notifyAdapter();
    }

    // set textview text (2/40) từ đúng
    @Override
    protected void onRecognizerReady() {
        String textMastered;

        if (entries == null) {
            return;
        }
        int mastered = countMastered();

        String lessonName = lesson.getName();

        if (lesson.getId() == 1401 || lesson.getId() < 0) {
            textMastered = lessonName + " (" + entries.size() + ")";
        } else {
            textMastered = lessonName + " (" + mastered + "/" + entries.size() + ")";
        }

        textView.setText(textMastered);

        if (getActionBar() != null) {
            setTitle(textView.getText());
        }
    }

    // đếm số từ có trên 2 sao.
    protected int countMastered() {
        if (entries == null) {
            return 0;
        }

        int mastered = 0;

        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getStar() > 2) {
                mastered++;
            }
        }
        return mastered;
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onRecognitionResult2(Hypothesis hyp) {
        synchronized ("BaseActivityPro") {
            String recognisedText = null;

            if (hyp != null) {
                recognisedText = hyp.getText();
            }

            if (currentWord != null && currentWord.getName().contains(" "))
            {
                return;
            }

            if (recognisedText != null && recognisedText.length() > 0) {
                if (recognizer != null) {
                    recognizer.stop();
                }
            }
        }
    }

    @Override
    public void onRecognitionResult(Hypothesis hyp) {
        if (isFinishing()) {
            return;
        }

        playState = 0;

        if (currentWord == null || wordAdapter == null) {
            return;
        }
        int score = -1;

        // The recording flag is cleared before the adapter refresh at the end, so the row no
        // longer shows as recording.
        currentWord.setRecording(false);

        if (hyp != null) {
            score = scoreAnswer(hyp.getText());
        }

        // sai
        if (score <= 0) {
            // Sound failures are swallowed so that the toast and list refresh still happen.
            try {
                if (errorSound != null) {
                    errorSound.start();
                }
            } catch (Exception e) {
            }

            Toast.makeText(this, R.string.text_recheck_toast, Toast.LENGTH_LONG).show();
        } else {
            // đúng
            try {
                if (stopSound != null) {
                    stopSound.start();
                }
            } catch (Exception e) {
            }
        }

        wordAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecognitionError(Exception e) {
        if (isFinishing()) {
            return;
        }

        synchronized ("BaseActivityPro") {

            if (currentWord == null || wordAdapter == null || recognizer == null) {
                return;
            }

            currentWord.setRecording(false);

            wordAdapter.notifyDataSetChanged();

            e.getMessage();
            recognizer.stop();
        }
    }


    @Override
    public void onNoMatch() {
        if (isFinishing()) {
            return;
        }

        synchronized ("BaseActivityPro") {

            if (currentWord == null || wordAdapter == null || recognizer == null) {
                return;
            }

            currentWord.setRecording(false);
            scoreAnswer("");
            wordAdapter.notifyDataSetChanged();
            recognizer.stop();
        }
    }

    @Override
    public boolean onWordChecked(EntryProWord word) {
        synchronized ("BaseActivityPro") {
            if (word == null || word.getName().equals("")) {
                return false;
            }

            if (recognizer != null) {
                playState = 2;

                // Handler() binds to the calling thread's looper, so this must run on a looper
                // thread such as the UI thread. The delayed refresh only fires if playState is
                // still 2, meaning no result or finish has reset it in the meantime.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (playState == 2) {
                            wordAdapter.notifyDataSetChanged();
                        }
                    }
                }, 500);
                // currentWord is set before listening starts so that later callbacks score and
                // save this word.
                currentWord = word;
                // The timeout is derived from the word's name and passed to startListening
                // together with that name.
                int timeout = computeTimeout(word.getName());
                word.getName();
                boolean ret = recognizer.startListening(timeout, word.getName());
                return ret;
            } else {
                DialogHelper.showDialog(getString(R.string.text_upgrade_message), getString(R.string.text_upgrade_message_pro), this);
            }
        }
        return false;
    }

    @Override
    public void onFinished() {
        synchronized ("BaseActivityPro") {
            sessionToken++;
            playState = 0;

            if (currentPlayer != null) {
                currentPlayer.stop();
            }

            if (recognizer != null) {
                // STOP dictation
                recognizer.stop();
            }

            if (wordAdapter != null) {
                wordAdapter.setSelectedPosition(-1);
                wordAdapter.stopRecording();
            }
        }
    }

    @Override
    public void onProgress(int position) {
        onFinished();

        if (entries != null && position <= (entries.size() - 1)) {
            playState = 3;
            final EntryProWord word = entries.get(position);

            playWordAudio(word.getName(), new WordCallback(this, word));
        }
    }

    @Override
    public void onPositionSelected(int pos) {

    }

    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onWordPlayed(EntryProWord word) {
        onFinished();

        if (word == null) {
            return;
        }

        if (getPackageName().equals("com.elvetra.tienganhlop13")) {

            String stringMp3 = word.getMp3();
            String stringWord = word.getName();

            if (stringMp3 == null || stringMp3.equals("")) {
                return;
            }

            try {
                // If reset throws, the player is dropped and a fresh MediaPlayer is created below.
                if (audioPlayer != null) {
                    audioPlayer.reset();
                }
            } catch (Exception e) {
                audioPlayer = null;
            }

            if (audioPlayer == null) {
                audioPlayer = new MediaPlayer();
            }

            try {
                if (getPackageName().equals("com.elvetra.tienganhlop13")) {
                    AssetFileDescriptor afd = getAssets().openFd(stringMp3);
                    try {
                        audioPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    } finally {
                        // The asset descriptor is closed once setDataSource returns, whether or
                        // not it succeeded.
                        afd.close();
                    }
                } else {
                    audioPlayer.setDataSource(stringMp3);
                }

                audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                // Preparation is asynchronous, and playback starts from the prepared listener.
                audioPlayer.prepareAsync();
            } catch (Exception e) {
                playerHelper.speak(stringWord);
            }
        } else {
            word.playAudio(this, playerHelper);
        }
    }

    @Override
    public void onClick(View v) {
        if (getPackageName().equals("com.elvetra.phatamtienganh")) {
            Intent intent = new Intent("start_practice");
            intent.setPackage(getPackageName());

            intent.putExtra("entries", entries);
            intent.putExtra("lesson", lesson);

            if (v.getId() == R.id.button_normal) {
                intent.putExtra("id", 1);
            } else if (v.getId() == R.id.button_nano) {
                intent.putExtra("id", 2);
            } else if (v.getId() == R.id.button_easier) {
                intent.putExtra("id", 3);
            }

            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int resLayoutId;

        if (getPackageName().equals("elvetra.co.hoctienganhv2") || getPackageName().equals("elvetra.co.hoctienganh")) {
            dictName = getString(R.string.app_name);
        } else if (getPackageName().contains("phatam")) {
            dictName = getString(R.string.app_name_2);
        } else if (getPackageName().contains("tienganhlop13")) {
            dictName = getString(R.string.app_name_3);
        } else {
            dictName = getString(R.string.app_name_4);
        }

        resLayoutId = R.layout.activity_pro;

        setContentView(resLayoutId);

        if (lesson == null || entries == null) {
            finish();
            return;
        }

        // The open counter is incremented on a background thread so it does not block creation.
        new Thread(new Runnable() {
            public void run() {
                AppPrefs.incrementOpenCount(ActivityPro.this);
            }
        }).start();

        // The delete button appears only when the intent asks for it. Clearing favorites runs off
        // the UI thread behind a progress dialog. Dismissing the dialog and refreshing the list
        // are posted back with runOnUiThread because they touch views.
        if (getIntent().getBooleanExtra("allow_delete", false)) {
            findViewById(R.id.button_delete_fields).setVisibility(View.VISIBLE);

            findViewById(R.id.button_delete_fields)
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (wordAdapter == null) {
                                return;
                            }

                            showProgress(getString(R.string.text_waiting_msg));
                            Thread t = new Thread(new Runnable() {
                                public void run() {
                                    wordAdapter.clearFavorites();
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            dismissProgress();
                                            wordAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            });

                            t.start();
                        }
                    });
        } else {
            findViewById(R.id.button_delete_fields).setVisibility(View.GONE);
        }

        // The header color comes from the intent, defaulting to green_1, and is applied to both
        // the status bar and the header.
        int color = getIntent().getIntExtra("color",
                getResources().getColor(R.color.green_1));
        AppUtils.setStatusBarColor(this, color);

        findViewById(R.id.layout_header).setBackgroundColor(color);

        findViewById(R.id.button_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.button_norecog).setVisibility(View.GONE);

        listView = (ListView) findViewById(R.id.listView);
        listView.setCacheColorHint(0);
        listView.setBackgroundColor(getResources()
                .getColor(R.color.light_gray_3));

        View descriptionView;
        boolean display_header = getIntent().getBooleanExtra("display_header",
                false);

        // A small spacer replaces the lesson header when there are no entries or display_header is
        // false. Otherwise LessonItemView's three buttons route to this activity's onClick, and
        // lesson id -1 hides the description.
        if (entries.size() == 0 || display_header == false) {
            descriptionView = AppUtils.createSpacerView(this, 4);
        } else {
            LessonItemView lessonItemView = new LessonItemView(this, lesson);
            descriptionView = lessonItemView;

            descriptionView.findViewById(R.id.button_easier)
                    .setOnClickListener(this);
            descriptionView.findViewById(R.id.button_nano)
                    .setOnClickListener(this);
            descriptionView.findViewById(R.id.button_normal)
                    .setOnClickListener(this);

            if (lesson.getId() == -1) {
                lessonItemView.hideDescription();
            }
        }

        listView.addHeaderView(descriptionView);
        // empty view
        View v = AppUtils.createSpacerView(this, 100);
        // A footer spacer is added after the last row.
        listView.addFooterView(v);

        wordAdapter = new WordListAdapter(this, entries);
        listView.setAdapter(wordAdapter);

        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        textView = ((TextView) findViewById(R.id.textView));

        // Runs after textView is assigned because it writes the counter into it.
        onRecognizerReady();

        // JSGF grammar built from the lesson's words
        StringBuffer sb = new StringBuffer();

        // Builds one alternative per entry, with each name passed through normalize. For example,
        // "cat" and "dog" give "#JSGF V1.0;\ngrammar menu;\npublic <item> = cat | dog ; \n". With
        // no entries, utterance is an empty string.
        if (entries != null && entries.size() != 0) {
            sb.append("#JSGF V1.0;\n");
            sb.append("grammar menu;\n");
            sb.append("public <item> = ");

            sb.append(SpeechRecognizer2.normalize(entries.get(0).getName()));

            for (int i = 1; i < entries.size(); i++) {
                sb.append(" | " + SpeechRecognizer2.normalize(entries.get(i).getName()));
            }
            sb.append(" ; \n");
        }

        utterance = sb.toString();

        // With no entries, only the empty-state layout shows. No banner is created and recognition
        // is not started. Otherwise recognition starts only when checkRecordPermission returns
        // true.
        if (entries.size() == 0) {
            findViewById(R.id.layout_no_records).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            AdManager.createBanner(this, ((ViewGroup)findViewById(R.id.adView)));

            if (checkRecordPermission()) {
                startRecognition();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
