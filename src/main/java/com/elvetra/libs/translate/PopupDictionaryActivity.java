/*
 * A title-less pop-up that translates one word from English into the language code given in
 * EXTRA_TO, showing the result in a single text view that also carries the no-translation message.
 * onCreate wires the views and starts the first lookup; translate() sends the word through
 * WebserviceTask and a Handler writes the answer back on the UI thread. A search panel swaps in
 * for the word, speak and search buttons so another word can be typed and looked up with Enter,
 * and restoreMainView() swaps them back. The static showLanguageDialog builds a language chooser
 * from a resource array.
 */
package com.elvetra.libs.translate;

import com.elvetra.libs.R;

import app.helper.AppUtils;
import app.helper.TtsSpeaker;

import app.data.AppPrefs;
import app.data.WebserviceTask;

import app.translate.ChoiceClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.Mean;
import com.elvetra.libs.entry.TranslateEntry;
import com.elvetra.libs.entry.WebserviceMess;

public class PopupDictionaryActivity extends Activity {
    public static final int DEFAULT_MODE;
    static {
        DEFAULT_MODE = 0;
    }
    String word = "";
    TextView wordView;
    TextView phoneticView;
    TextView meaningView;
    LinearLayout resultsContainer;
    String targetLanguage = "";
    LinearLayout contentLayout;
    View speakButton;
    ImageView searchToggle;
    ImageView clearButton;
    FrameLayout searchPanel;
    EditText searchInput;
    View progressView;
    TtsSpeaker speechHelper;
    Handler handler;

    /**
     * Last answer from the web service; replaced by each response, possibly with null.
     */
    Mean meaning = new Mean();

    public static void showLanguageDialog(Context context, View.OnClickListener onYesClick,
                                          boolean isCancel, boolean isDefaultLanguage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.dialog_choose_language);
        builder.setCancelable(isCancel);
        // -1 means no item is preselected in the single-choice list.
        int index = -1;
        String[] allLanguages = context.getResources().getStringArray(R.array.all_languages);

        String[] languages = new String[allLanguages.length];
        String[] languages_values = new String[allLanguages.length];
        String codeLanguage = AppPrefs.getCodeLanguage(context);
        for (int i = 0; i < allLanguages.length; i++) {
            // Each resource entry must be "name,code"; one without a comma makes langs[1] throw.
            // The display name and code go into matching slots of the two arrays.
            String[] langs = allLanguages[i].split(",");
            languages[i] = langs[0].trim();
            languages_values[i] = langs[1].trim();
            if (codeLanguage.equals(languages_values[i])) {
                index = i;
            }
        }
        // The stored language is only preselected when isDefaultLanguage is true.
        if (!isDefaultLanguage) {
            index = -1;
        }

        builder.setSingleChoiceItems(languages, index, new ChoiceClickListener(context, languages, languages_values, onYesClick));
        builder.show();
    }

    @SuppressLint("NewApi")
    private void translate(String targetLanguage) {
        // With nothing to look up, the spinner is hidden and the search panel opened so a word can
        // be typed instead.
        if (word == null || word.trim().equals("")) {
            progressView.setVisibility(View.GONE);
            searchToggle.performClick();
            return;
        }
        // A new Handler per request, created here on the UI thread, so its callback runs there and
        // can touch the views.
        handler = new Handler(new Handler.Callback() {

            @Override
            @SuppressLint("DefaultLocale")
            public boolean handleMessage(Message msg) {
                // A response arriving after the pop-up began closing is dropped.
                if (isFinishing()) {
                    return false;
                }
                WebserviceMess webMess = (WebserviceMess) msg.obj;
                meaning = (Mean) webMess.getData();

                progressView.setVisibility(View.GONE);
                if (meaning != null && meaning.getMain() != null && !meaning.getMain().equals("")) {
                    String mean = meaning.getMain();
                    if (!mean.equals("")) {
                        meaningView.setVisibility(View.VISIBLE);
                        meaningView.setText(mean);
                    } else {
                        meaningView.setVisibility(View.GONE);
                    }
                } else {
                    // meaningView is this same txt_error view, so the error text takes the place
                    // of a translation.
                    findViewById(R.id.txt_error).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.txt_error)).setText(R.string.no_translate);
                }
                return false;
            }
        });
        // The source language is always English; targetLanguage is the code from EXTRA_TO.
        TranslateEntry translateEntry = new TranslateEntry(this.word, "en", targetLanguage);
        WebserviceMess webMess = new WebserviceMess();
        webMess.setData(translateEntry);
        webMess.setMessId(7);
        WebserviceTask myCall = new WebserviceTask(PopupDictionaryActivity.this, handler, webMess);
        // The thread pool executor lets this request run alongside other AsyncTasks instead of
        // queueing behind them.
        myCall.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void restoreMainView() {
        searchPanel.setVisibility(View.GONE);
        speakButton.setVisibility(View.VISIBLE);
        searchToggle.setVisibility(View.VISIBLE);
        wordView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        // Back first closes an open search panel and only closes the pop-up when the panel is
        // hidden.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            restoreMainView();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        speechHelper = new TtsSpeaker(this);

        setContentView(R.layout.activity_dictionary_display);
        wordView = findViewById(R.id.textViewWord);
        phoneticView = findViewById(R.id.textViewWordSpell);
        // The pronunciation line starts hidden and nothing here makes it visible.
        phoneticView.setVisibility(View.GONE);
        meaningView = findViewById(R.id.txt_error);

        resultsContainer = findViewById(R.id.containerResults);
        contentLayout = findViewById(R.id.contentLayout);
        speakButton = findViewById(R.id.buttonPlay);
        searchToggle = findViewById(R.id.buttonSearch);
        clearButton = findViewById(R.id.buttonClear);
        searchPanel = findViewById(R.id.searchBar);
        searchInput = findViewById(R.id.editTextSearch);

        progressView = findViewById(R.id.laoding_capture);
        View[] fonts = {findViewById(R.id.popup_title)};
        Typeface myActionBarTitleFont = null;
        // A missing or unreadable font asset leaves the default typeface.
        try {
            myActionBarTitleFont = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
        } catch (Exception e) {
            // keep the default font
        }
        if (myActionBarTitleFont != null) {
            for (View v : fonts) {
                if (v != null) {
                    if (v instanceof TextView) {
                        ((TextView) v).setTypeface(myActionBarTitleFont);
                    }
                    if (v instanceof Button) {
                        ((Button) v).setTypeface(myActionBarTitleFont);
                    }
                    if (v instanceof EditText) {
                        ((EditText) v).setTypeface(myActionBarTitleFont);
                    }
                    if (v instanceof CheckBox) {
                        ((CheckBox) v).setTypeface(myActionBarTitleFont);
                    }
                }
            }
        }

        // A touch outside the pop-up window closes it.
        setFinishOnTouchOutside(true);

        String targetWord = getIntent().getStringExtra("EXTRA_WORD");
        if (targetWord == null) {
            targetWord = "";
        }
        word = targetWord.trim();
        // Without a target language there is nothing to translate into, so the pop-up closes
        // before any listener is set or lookup started.
        if (getIntent().getStringExtra("EXTRA_TO") == null) {
            finish();
            return;
        }
        targetLanguage = getIntent().getStringExtra("EXTRA_TO");

        wordView.setText(word);

        findViewById(R.id.buttonExit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        speakButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Speaks the current word, which a search with Enter replaces.
                speechHelper.speak(word);
            }
        });

        searchToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchPanel.setVisibility(View.VISIBLE);
                speakButton.setVisibility(View.GONE);
                searchToggle.setVisibility(View.GONE);
                wordView.setVisibility(View.GONE);
                searchInput.requestFocus();
                AppUtils.showKeyboard(PopupDictionaryActivity.this, searchInput);
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                searchInput.setText("");
            }
        });

        searchInput.setOnKeyListener(new View.OnKeyListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search; other keys return false so the text
                // field handles them normally.
                if (!(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                word = searchInput.getText().toString().trim();
                // A blank entry is consumed but starts nothing.
                if (word.equals("")) {
                    return true;
                }
                // Old results are cleared and the spinner shown before the request, so the
                // previous word's meaning never sits beside the new word.
                resultsContainer.removeAllViews();
                meaningView.setText("");
                phoneticView.setText("");
                meaningView.setVisibility(View.GONE);
                phoneticView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                wordView.setText(word);
                restoreMainView();
                translate(targetLanguage);
                AppUtils.hideKeyboard(getApplicationContext(), searchInput);
                return true;
            }
        });
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                restoreMainView();
                AppUtils.hideKeyboard(getApplicationContext(), searchInput);
                // Returns false so the touch is not consumed.
                return false;
            }
        });
        translate(targetLanguage);
    }

    @Override
    protected final void onDestroy() {
        // Releases the speech engine created in onCreate.
        speechHelper.shutdown();
        super.onDestroy();
    }
}
