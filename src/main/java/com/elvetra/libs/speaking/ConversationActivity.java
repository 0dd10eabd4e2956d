/*
 * Runs a two-role dialogue drill over one cached audio file, in which each entry is a line with a
 * start and end time. The user picks a role, and the other character's lines play as audio while
 * the user's lines launch the platform speech recognizer. Each recognition result is scored
 * against the line's text by edit-distance similarity, stored with a star rating, and followed by
 * the next line's audio. A delayed handler message then pauses playback, advances and starts
 * recognition again, so the two sides alternate. The static speechState caches recognizer
 * availability: -1 means unknown, 0 none found, and 1 present.
 */
package com.elvetra.libs.speaking;

import app.helper.StorageUtil;
import app.helper.AdManager;
import app.helper.DialogHelper;
import app.helper.AppUtils;
import app.remind.RemindDbHelper;

import game.ToastHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.GameWordEntry;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends Activity {
    /**
     * Static, so it outlives one instance. onCreate resets it to -1 and checkSpeechRecognizer
     * fills it in.
     */
    static int speechState = -1;
    WordListAdapter adapter;
    ArrayList<GameWordEntry> entries = null;
    GameWordEntry currentEntry;
    /**
     * One file holds the whole dialogue. Each entry's start and end times are millisecond
     * positions in it, used for seekTo and as delays.
     */
    String soundFileName = "";
    MediaPlayer mediaPlayer;
    /**
     * 0 means the user voices character 2, who has the even lines including the first. 1 means
     * character 1 and the odd lines. This matches the chooser's item order and the label set in
     * onCreate.
     */
    int turn = 1;
    ViewGroup adContainer;
    ImageView coverImage;
    TextView characterLabel;
    ListView listView;
    TextView titleView;
    String soundFolderName = "";
    String character1Name;
    String character2Name;
    int currentIndex = 0;

    /**
     * Fired after a played line's length. It pauses playback, selects and highlights the next
     * line, and 400 ms later asks the user to say it. At the last line it only pauses. With no
     * player it does nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mediaPlayer == null) {
                return false;
            }
            try {
                mediaPlayer.pause();
            }
            catch (Exception ss) {

            }
            if (currentIndex < entries.size() - 1) {
                currentEntry = entries.get(++currentIndex);
                adapter.selectedPosition = currentIndex;
                adapter.notifyDataSetChanged();
                // Scrolling to index + 1 also brings the row after the selected one into view.
                listView.smoothScrollToPosition(currentIndex + 1);

                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (speechState == 1) {
                            startSpeechRecognition();
                        }
                        else {
                            showNoSpeechDialog();
                        }
                    }
                }, 400);
                return false;
            }
            return false;
        }
    });

    /**
     * Item 0 is character 2 and item 1 is character 1, so checking the item at turn preselects the
     * current role. The same array goes to ChoiceClickListener.
     */
    static void showCharacterChooser(final ConversationActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.chooseRole);
        final CharSequence[] items = new CharSequence[] {activity.getString(R.string.me) + " " + activity.character2Name,
                activity.getString(R.string.me) + " " + activity.character1Name};
        builder.setSingleChoiceItems(items, activity.turn, new ChoiceClickListener(activity, items));
        builder.show();
    }

    /**
     * Does nothing while the activity is finishing, and shows a toast instead when there is no
     * network. Request code 100 is what onActivityResult matches.
     */
    private void startSpeechRecognition() {
        if (isFinishing()) {
            return;
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            ToastHelper.showToast(R.string.networkIsNotAvailable, this);
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        String lang = "en";
        // The language comes from the package name: one containing "korean" asks for Korean, and
        // any other for English.
        if (this.getPackageName().contains("korean")) {
            lang = "ko";
        }
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, lang);
        intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, lang);
        intent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", new String[]{lang});
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        // Ask for a single result.
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        // The prompt shows the line the user is expected to say.
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, currentEntry.getName());
        try {
            startActivityForResult(intent, 100);
        }
        catch (Exception e) {
            // Resetting to -1 makes checkSpeechRecognizer query the package manager again instead
            // of keeping a "present" state. The dialog is shown either way.
            speechState = -1;
            checkSpeechRecognizer(this);
            showNoSpeechDialog();
        }
    }

    /**
     * The positive button opens app settings through AppUtils, and cancel only dismisses.
     */
    @SuppressLint({"NewApi", "InlinedApi"})
    protected final void showNoSpeechDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.noSpeechRecognizerFound);
        builder.setPositiveButton(getResources().getString(R.string.app_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.openSearchAppSettings(ConversationActivity.this);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, new DismissClickListener());
        builder.show();
    }

    /**
     * Queries only while the state is unknown or none. Once a recognizer is found, 1 sticks until
     * onCreate or a failed launch resets it. Calls from onResume can therefore pick up a
     * recognizer installed in the meantime. A query that throws counts as none.
     */
    public final void checkSpeechRecognizer(Context context) {
        if (speechState != -1 && speechState != 0) {
            return;
        }
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(
                    RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() == 0) {
                speechState = 0;
            }
            else {
                speechState = 1;
            }
        }
        catch (Exception s) {
            speechState = 0;
        }
    }

    /**
     * Reuses an existing player by seeking and restarting. Otherwise it builds one from the cached
     * file, prepares it synchronously, seeks to position in milliseconds and starts it. On any
     * exception the player is released and nulled, so the next call starts over, and
     * playCurrentEntry treats null as "nothing playing".
     */
    protected final void playSoundAt(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
        }
        else {
            mediaPlayer = new MediaPlayer();
            try {
                File path = StorageUtil.findCacheFile(this, soundFolderName, soundFileName);
                if (path != null) {
                    FileInputStream inputStream = new FileInputStream(path);
                    try {
                        // The stream can be closed once setDataSource returns, because the player
                        // keeps its own reference to the descriptor.
                        mediaPlayer.setDataSource(inputStream.getFD());
                    }
                    finally {
                        inputStream.close();
                    }
                    mediaPlayer.prepare();
                    mediaPlayer.seekTo(position);
                    mediaPlayer.start();
                }
            }
            catch (Exception ss) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    @Override
    public final void finish() {
        // Releasing here stops audio before the activity goes. Nulling the field turns any pending
        // handler message into a no-op.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ss) {

            }
            mediaPlayer = null;
        }
        super.finish();
    }

    /**
     * Returns false with a toast when the cached file is missing, and otherwise true only if a
     * player exists after playSoundAt. With turn 0 the user speaks this line, so playback pauses
     * at once and recognition starts. With turn 1 the line plays and the handler takes over after
     * its length. Example: start 2000 and end 5500 send the message after 3500 ms.
     */
    static boolean playCurrentEntry(ConversationActivity activity) {
        boolean result = false;

        File file = StorageUtil.findCacheFile(activity, activity.soundFolderName, activity.soundFileName);
        if (file == null) {
            ToastHelper.showToast(R.string.unableToDownloadSound, activity);
            return false;
        }

        activity.playSoundAt(activity.currentEntry.getStartTime());

        if (activity.mediaPlayer != null) {
            if (activity.turn == 0) {
                try {
                    activity.mediaPlayer.pause();
                }
                catch (Exception s) {

                }
                activity.adapter.selectedPosition = activity.currentIndex;
                activity.adapter.notifyDataSetChanged();
                if (speechState == 1) {
                    activity.startSpeechRecognition();
                }
                else {
                    activity.showNoSpeechDialog();
                }
            }
            else if (activity.turn == 1) {
                long duration = activity.currentEntry.getEndTime() - activity.currentEntry.getStartTime();
                activity.handler.sendEmptyMessageDelayed(0, duration);
            }
            result = true;
        }
        return result;
    }

    /**
     * Does not touch adapter.selectedPosition, so the highlight is left as it is.
     */
    protected final void selectFirstEntry() {
        currentIndex = 0;
        currentEntry = entries.get(currentIndex);
        listView.smoothScrollToPosition(currentIndex);
    }

    /**
     * Only request 100 with RESULT_OK and data is scored. A cancelled recognition leaves the line,
     * index and stars unchanged.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> recognizedResults = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // Strips only "?" and "!". Other punctuation stays part of the answer.
            String answer = currentEntry.getName().trim();
            answer = answer.replace("?", "").trim();
            answer = answer.replace("!", "").trim();

            if (recognizedResults != null) {
                // Starts as the first result, so it is defined even if every score is 0.
                String maxResult = recognizedResults.get(0);
                double maxD = 0;
                for (int i = 0; i < recognizedResults.size(); i++) {
                    String recognized = recognizedResults.get(i);
                    String s1 = recognized;
                    String s2 = answer;
                    // Puts the longer string in s1, whose length is the denominator of the
                    // similarity.
                    if (recognized.length() < answer.length()) {
                        s1 = answer;
                        s2 = recognized;
                    }
                    double d;
                    int longerLength = s1.length();
                    // Two empty strings count as a full match, which also avoids dividing by zero.
                    if (longerLength == 0) {
                        d = 1.0;
                    }
                    else {
                        s1 = s1.toLowerCase();
                        s2 = s2.toLowerCase();

                        // Levenshtein distance between the longer and the shorter string
                        int[] costs = new int[s2.length() + 1];
                        for (int k = 0; k <= s1.length(); k++) {
                            int lastValue = k;
                            for (int l = 0; l <= s2.length(); l++) {
                                if (k == 0) {
                                    costs[l] = l;
                                }
                                else if (l > 0) {
                                    int newValue = costs[l - 1];
                                    if (s1.charAt(k - 1) != s2.charAt(l - 1)) {
                                        newValue = 1 + Math.min(Math.min(newValue, lastValue), costs[l]);
                                    }
                                    costs[l - 1] = lastValue;
                                    lastValue = newValue;
                                }
                            }
                            if (k > 0) {
                                costs[s2.length()] = lastValue;
                            }
                        }

                        // Similarity is the share of the longer string needing no edit. Example:
                        // answer "how are you" (11 chars) heard as "how are" (7) has distance 4,
                        // so d = 7/11 ≈ 0.64, which gives two stars.
                        d = (double) (longerLength - costs[s2.length()]) / (double) longerLength;
                    }

                    // The strict comparison keeps the earliest result among equal scores.
                    if (d > maxD) {
                        maxD = d;
                        maxResult = recognizedResults.get(i);
                    }
                }
                // Three stars need an exact, case-sensitive match of the chosen result with the
                // stripped answer. Similarity of 0.4 or more gives two, and anything lower gives
                // one.
                if (maxResult.equals(answer)) {
                    currentEntry.setStar(3);
                }
                else if (maxD >= .4 && maxD <= 1.0) {
                    currentEntry.setStar(2);
                }
                else {
                    currentEntry.setStar(1);
                }

                // Each scored attempt is stored.
                new RemindDbHelper(this).insertEntry(currentEntry);
                adapter.notifyDataSetChanged();

                // Moves on to the other character's next line, plays it from its start, and
                // schedules the handler after its length. The handler then advances again to the
                // user's following line. At the last line nothing further happens.
                if ((turn == 0 || turn == 1)) {
                    if (currentIndex < entries.size() - 1) {
                        currentEntry = entries.get(++currentIndex);
                        adapter.selectedPosition = currentIndex;
                        adapter.notifyDataSetChanged();

                        currentEntry = entries.get(currentIndex);
                        listView.smoothScrollToPosition(currentIndex + 1);
                        playSoundAt(currentEntry.getStartTime());
                        long duration = currentEntry.getEndTime() - currentEntry.getStartTime();
                        handler.sendEmptyMessageDelayed(0, duration);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this reset, the static state would carry over from an earlier instance.
        speechState = -1;
        setContentView(R.layout.activity_conversation);
        // Lets the volume keys control the music stream used for dialogue playback.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        checkSpeechRecognizer(this);

        AppUtils.setDefaultStatusBar(this);
        coverImage = (ImageView) findViewById(R.id.tvCover);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listView = (ListView) findViewById(R.id.lvConversation);
        characterLabel = (TextView) findViewById(R.id.tvCharacter);
        characterLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCharacterChooser(ConversationActivity.this);
            }
        });

        // The file and folder names locate the cached audio through StorageUtil.findCacheFile.
        character1Name = getIntent().getStringExtra("EXTRA_CHARACTER_1");
        character2Name = getIntent().getStringExtra("EXTRA_CHARACTER_2");
        soundFileName = getIntent().getStringExtra("EXTRA_FILE_SOUND_NAME");
        soundFolderName = getIntent().getStringExtra("EXTRA_FOLDER_SOUND_NAME");
        coverImage.setOnClickListener(new ConversationCloseListener(this));
        final String title = getIntent().getStringExtra("EXTRA_TITLE");
        titleView.setText(title);

        if (turn == 1) {
            characterLabel.setText(getString(R.string.me) + " " + character1Name);
        }
        else if (turn == 0){
            characterLabel.setText(getString(R.string.me) + " " + character2Name);
        }

        // The lines arrive as the Serializable extra "entries". Without them, an error dialog is
        // shown whose callback finishes the activity, and setup stops here.
        if (getIntent() != null && getIntent().getExtras() != null) {
            entries = (ArrayList<GameWordEntry>) getIntent().getExtras().getSerializable("entries");
        }
        if (entries == null) {
            DialogHelper.showMessage(R.string.connectionError, this, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message message) {
                    finish();
                    return false;
                }
            }));
            return;
        }
        // even lines (left) are turn 0's, character 2's
        adapter = new WordListAdapter(this, entries, character2Name, character1Name, this.turn);
        listView.setAdapter(adapter);
        // Tapping a row makes it current and starts recognition for it directly, without playing
        // its audio.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                currentIndex = i;
                currentEntry = entries.get(i);

                if (speechState == 1) {
                    startSpeechRecognition();
                }
                else {
                    showNoSpeechDialog();
                }
            }
        });

        selectFirstEntry();

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                showCharacterChooser(ConversationActivity.this);
            }
        }, 200);

        adContainer = (ViewGroup) findViewById(R.id.adLayout);
        AdManager.createBanner(this, adContainer);
    }

    @Override
    protected final void onResume() {
        // Re-checks on every resume, for example after returning from the settings opened by
        // showNoSpeechDialog.
        checkSpeechRecognizer(this);
        super.onResume();
    }
}
