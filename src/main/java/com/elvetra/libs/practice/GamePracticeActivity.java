/*
 * Runs a four-choice vocabulary quiz over practice words passed in the launching intent. Mode 1210
 * shows a word and asks for its mean note, mode 1211 shows the mean note and asks for the word,
 * and every other mode shows an example sentence with the word blanked out and asks for the word.
 * onCreate filters the words, binds the views and waits for the start button. loadPractice then
 * fills practiceEntries and calls showQuestion; onClick scores each tap and schedules helper
 * runnables, and goToNextWord advances currentIndex until showResults lists the missed words. The
 * index, score counters and word lists are shared state changed both by instance methods and by
 * static helpers that take the activity as an argument.
 */
package com.elvetra.libs.practice;

import app.adapter.PracticeListAdapter;
import app.ads.LibDbHelper;
import app.data.AppPrefs;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.helper.TtsSpeaker;

import listener.BackClickListener;
import listener.HintClickListener;
import listener.RestartClickListener;
import listener.ShareClickListener;
import listener.ShowResultsClickListener;
import listener.SkipClickListener;

import image.ImageLoader;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.elvetra.libs.R;
import com.elvetra.libs.common.ImageButtonAnswer;
import com.elvetra.libs.entry.EntryCateLib;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryPractice;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Implements Glide's RequestListener so the activity can be passed to ImageLoader as the callback
 * for every option image and question image it loads.
 */
public class GamePracticeActivity extends AppCompatActivity implements View.OnClickListener,
        RequestListener<Drawable> {

    View startLayout;
    View questionLayout;
    View resultLayout;
    View optionRow1;
    View optionRow2;
    View optionRow3;
    View optionRow4;
    View nextButton;
    View playSoundButton;
    TextView progressText;
    TextView wordText;
    TextView exampleText;
    TextView proText;
    TextView feedbackText;
    TextView scoreText;
    ImageView toggleOptionTextButton;
    ImageButtonAnswer answerButton1;
    ImageButtonAnswer answerButton2;
    ImageButtonAnswer answerButton3;
    ImageButtonAnswer answerButton4;
    ImageView answerIcon1;
    ImageView answerIcon2;
    ImageView answerIcon3;
    ImageView answerIcon4;
    TextView optionLabel1;
    TextView optionLabel2;
    TextView optionLabel3;
    TextView optionLabel4;
    TextView optionText1;
    TextView optionText2;
    TextView optionText3;
    TextView optionText4;
    TextView optionPro1;
    TextView optionPro2;
    TextView optionPro3;
    TextView optionPro4;
    ImageView questionImage;
    View resultsButton;
    View transitionView;
    TextView resultTitle;
    ListView wrongListView;
    PracticeListAdapter wrongAdapter;

    TtsSpeaker soundPlayer;
    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    ImageView backgroundImage;

    /**
     * Index into practiceEntries of the question on screen. It is -1 before the first round and
     * again after showResults, and loadPractice sets it to 0. onBackPressed, goToNextWord and the
     * bounds checks in showQuestion, onClick and playQuestionSound all read it.
     */
    private int currentIndex = -1;
    int correctCount = 0;
    int wrongCount = 0;
    /**
     * Streak counters: each answer increments one and resets the other. onClick uses them to pick
     * the tier of the feedback phrase and to shorten the delay before the next question.
     */
    int consecutiveWrong = 0;
    int consecutiveCorrect = 0;
    /**
     * Words from the intent after onCreate drops the ones unusable in the current mode. This list
     * is the source for a full round and for padding a retry round.
     */
    ArrayList<WordEntryPractice> entries;
    /**
     * Words answered wrongly in the current round, each added at most once. showResults lists
     * them, and loadPractice(true) copies them into the new round before clearing this list.
     */
    ArrayList<WordEntryPractice> wrongEntries = new ArrayList<>();
    /**
     * Words of the running round, rebuilt by loadPractice. currentIndex and the random distractor
     * draws in showQuestion both index into this list.
     */
    ArrayList<WordEntryPractice> practiceEntries = new ArrayList<>();
    EntryProLesson lesson;
    EntryCateLib category;
    LibDbHelper adHelper;
    boolean isKid = false;
    boolean allowCrop;
    boolean isPurchased = false;

    public static final int DEFAULT_MODE = 0;  //1210 : Word. 1211 : Mean note. 0 : Fill
    /**
     * Replaced by the "mode" intent extra in onCreate. Values 1210, 1211 and 3 get special
     * handling in the layout. In showQuestion, every value other than 1210 and 1211 takes the
     * example-sentence path.
     */
    int mode = 1211;
    /**
     * Whether option texts and image labels are shown. Only the mode 1210 toggle button flips it,
     * and setOptionsVisibility applies it.
     */
    boolean showOptionText = true;
    /**
     * Read from the "display_image" extra. When false, the question image is hidden and
     * updateLayoutVisibility uses the text rows, as in mode 1211.
     */
    boolean displayImage = true;
    WordEntryPractice currentWord;
    /**
     * Sound-button taps since the current question appeared. showQuestion resets it in mode 1210,
     * and the second tap reveals the next button.
     */
    int soundPressCount = 0;
    int textColorNormal;
    int textColorCorrect;


    /**
     * Because super is not called, the view and fragment state that the superclass would store is
     * dropped too, so a recreated activity rebuilds everything from the intent in onCreate.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // State is intentionally not saved.
    }

    @Override
    public void finish() {
        // Closes the database helper created in onCreate on every path through finish, including
        // the dialog shown when there are too few words.
        if (adHelper != null) {
            adHelper.closeDatabase();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // A negative index means no question is showing, so back does not ask for confirmation.
        // Instead it shows a non-cancelable progress dialog and hands it to a GameDataLoader
        // running on a new background thread.
        if (currentIndex <0) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.msg_loading_ads));
            progressDialog.show();
            progressDialog.setCancelable(false);

            Thread thread = new Thread(new GameDataLoader(this, progressDialog));
            thread.start();
        } else {
            // During a round, back asks first. Yes ends the round through showResults, which lists
            // the words missed so far and sets currentIndex to -1, so the next back press takes
            // the branch above.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.msg_quit).setPositiveButton(R.string.msg_ans_yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    showResults();
                }
            }).setNegativeButton(R.string.msg_ans_no, null);
            builder.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_practice);

        // The translucent status bar lets the layout draw underneath it. The status_bar
        // placeholder view is resized in place to the real status bar height so the content starts
        // below it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View statusBar = findViewById(R.id.status_bar);
        ViewGroup.LayoutParams params = statusBar.getLayoutParams();
        params.height = AppUtils.getStatusBarHeight(this);
        statusBar.setVisibility(View.VISIBLE);

        adHelper = new LibDbHelper(this);

        lesson = (EntryProLesson) getIntent().getSerializableExtra("entry");
        category = (EntryCateLib) getIntent().getSerializableExtra("cate");
        // The purchase flag is true if either the intent extra or the stored preference says so.
        // It is passed to every image path lookup and decides whether mode 1211 shows the real
        // image or the upgrade picture.
        isPurchased = getIntent().getBooleanExtra("is_purchase", false) || AppPrefs.isPurchased(this);
        allowCrop = getIntent().getBooleanExtra("allow_crop", true);
        mode = getIntent().getIntExtra("mode", 1211);
        isKid = getIntent().getBooleanExtra("is_kid", false);

        backgroundImage = findViewById(R.id.backgroundImageView);

        wrongListView = findViewById(R.id.listView);
        wrongListView.setVisibility(View.GONE);
        // Tapping a missed word in the results list opens a quick translation of that word.
        wrongListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                WordEntryPractice entryPractice = (WordEntryPractice) wrongAdapter.getItem(i);
                AppUtils.quickTranslate(entryPractice.getWord(), GamePracticeActivity.this);
            }
        });

        startLayout = findViewById(R.id.settings);
        startLayout.setVisibility(View.GONE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        soundPlayer = new TtsSpeaker(this);

        getIntent().getIntExtra("color", getResources().getColor(R.color.colorAccent));
        textColorNormal = getResources().getColor(R.color.darkBlue);
        textColorCorrect = getResources().getColor(R.color.darkGreen);

        if (getIntent() != null && getIntent().getExtras() != null) {
            entries =  (ArrayList<WordEntryPractice>) getIntent().getExtras().getSerializable("entries");
        }

        // Items are removed in place, and i steps back after each removal so that the element
        // shifted into slot i is checked too. For example, with [a, b] where a is dropped, i goes
        // from 0 to -1 and back to 0, and then b is checked.
        if (entries != null) {
            // The two modes that use mean notes need a non-empty one. Every other mode needs an
            // example sentence that contains the word exactly as written, because the contains
            // check is case-sensitive and showQuestion blanks the word out of that sentence.
            if (mode == 1211 || mode == 1210) {
                for(int i = 0; i < entries.size(); i++) {
                    if (entries.get(i).getMeanNote().equals("")) {
                        entries.remove(i);
                        i--;
                    }
                }
            } else {
                for (int i=0; i<entries.size(); i++) {
                    String example_en = entries.get(i).getExample_en();
                    if (example_en.equals("") || !example_en.contains(entries.get(i).getWord())) {
                        entries.remove(i);
                        i--;
                    }
                }
            }
        }


        // Each question needs the answer plus three different distractors, so at least four words
        // are required. With fewer, a message is shown whose handler finishes the activity, and
        // the return skips all of the view setup below.
        if (entries == null || entries.size() < 4) {
            DialogHelper.showMessage(getString(R.string.err_not_enough_word, 4),
                    this, new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(@NonNull Message message) {
                            finish();
                            return false;
                        }
                    }));
            return;
        }

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_restart).setOnClickListener(new RestartClickListener(this));
        findViewById(R.id.btn_share).setOnClickListener(new ShareClickListener(this));

        // The title falls back from the "title" extra to the lesson's meaning, and then to the
        // generic practice label.
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            if (lesson != null) {
                title = lesson.getMean();
            } else {
                title = getString(R.string.menu_practice);
            }
        }
        ((TextView) findViewById(R.id.title)).setText(title);

        transitionView = findViewById(R.id.trans);
        transitionView.setVisibility(View.GONE);

        // The next button uses goToNextWord, the same path as the automatic advance scheduled in
        // onClick.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                 goToNextWord(GamePracticeActivity.this);
            }
        });

        resultLayout = findViewById(R.id.result);
        resultLayout.setVisibility(View.GONE);

        questionLayout = findViewById(R.id.question);
        findViewById(R.id.btn_start).setVisibility(View.VISIBLE);
        // Start fades out the start button, fades in the quiz container and begins a full round
        // over all filtered entries.
        findViewById(R.id.btn_start).setOnClickListener(v -> restartAllFromView(this));
        findViewById(R.id.btn_hint).setOnClickListener(new HintClickListener(this));
        findViewById(R.id.btn_skip).setOnClickListener(new SkipClickListener(this));

        resultsButton = findViewById(R.id.btn_results);
        resultsButton.setVisibility(View.GONE);

        resultsButton.setOnClickListener(new ShowResultsClickListener(this));

        answerButton1 = findViewById(R.id.btn_pos1);
        answerButton2 = findViewById(R.id.btn_pos2);
        answerButton3 = findViewById(R.id.btn_pos3);
        answerButton4 = findViewById(R.id.btn_pos4);

        // All four answer buttons go to this activity's onClick, which tells them apart by view
        // id.
        answerButton1.setOnClickListener(this);
        answerButton2.setOnClickListener(this);
        answerButton3.setOnClickListener(this);
        answerButton4.setOnClickListener(this);

        nextButton = findViewById(R.id.row_next);

        wordText = findViewById(R.id.word);
        exampleText = findViewById(R.id.example);
        proText = findViewById(R.id.pro);
        questionImage = findViewById(R.id.question_image);

        if (mode == 3)
            questionImage.setVisibility(View.GONE);

        toggleOptionTextButton = findViewById(R.id.btn_toggle_text);
        toggleOptionTextButton.setVisibility(View.GONE);

        playSoundButton = findViewById(R.id.btn_play);
        playSoundButton.setVisibility(View.GONE);

        // Mode 1210 shows the word in bold with a sound button instead of the question image. Here
        // the option texts can also be toggled off, leaving only the option images.
        if (mode == 1210) {
            wordText.setTypeface(wordText.getTypeface(), Typeface.BOLD);
            questionImage.setVisibility(View.GONE);
            playSoundButton.setVisibility(View.VISIBLE);
            playSoundButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second tap and every later one reveal the next button. showQuestion
                    // hides it and resets this count for each new question.
                    soundPressCount++;
                    playQuestionSound(GamePracticeActivity.this);
                    if (soundPressCount >= 2) {
                        nextButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            toggleOptionTextButton.setVisibility(View.VISIBLE);
            toggleOptionTextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After a flip, the icon shows the action the next tap will perform: hide
                    // while texts are shown, show while they are hidden.
                    showOptionText = !showOptionText;
                    if (showOptionText) {
                        toggleOptionTextButton.setImageResource(R.drawable.ic_hide_text_option);
                    } else {
                        toggleOptionTextButton.setImageResource(R.drawable.ic_show_text_option);
                    }
                    setOptionsVisibility();
                }
            });
        } else if (mode == 1211) {
            questionImage.setVisibility(View.VISIBLE);
            toggleOptionTextButton.setVisibility(View.GONE);
            // Without a purchase, showQuestion puts the upgrade picture in the question image, and
            // tapping that image opens the purchase screen.
            if (!isPurchased) {
                questionImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.openPurchase(GamePracticeActivity.this);
                    }
                });
            }
        } else if (mode == 3) {
            // INVISIBLE keeps the next button's space in the layout. In this mode onClick advances
            // automatically.
            nextButton.setVisibility(View.INVISIBLE);
        }

        feedbackText = findViewById(R.id.feedback);
        feedbackText.setVisibility(View.INVISIBLE);
        progressText = findViewById(R.id.progress);
        scoreText = findViewById(R.id.score);
        answerIcon1 = findViewById(R.id.btn_icon1);
        answerIcon2 = findViewById(R.id.btn_icon2);
        answerIcon3 = findViewById(R.id.btn_icon3);
        answerIcon4 = findViewById(R.id.btn_icon4);

        // In mode 1211 the option frames are shrunk to three quarters of frame1's layout height
        // using integer arithmetic, so 200 px becomes 150 px. One LayoutParams object is assigned
        // to all four frames, so they share that single instance.
        if (mode == 1211) {
            FrameLayout frame1 = findViewById(R.id.frame1);
            FrameLayout frame2 = findViewById(R.id.frame2);
            FrameLayout frame3 = findViewById(R.id.frame3);
            FrameLayout frame4 = findViewById(R.id.frame4);

            LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) frame1.getLayoutParams();
            int h = frameParams.height;
            h = h * 3/4;
            frameParams.height = h;
            frame1.setLayoutParams(frameParams);
            frame2.setLayoutParams(frameParams);
            frame3.setLayoutParams(frameParams);
            frame4.setLayoutParams(frameParams);
        }

        optionLabel1 = findViewById(R.id.tv_1);
        optionLabel2 = findViewById(R.id.tv_2);
        optionLabel3 = findViewById(R.id.tv_3);
        optionLabel4 = findViewById(R.id.tv_4);

        optionText1 = findViewById(R.id.tv_word1);
        optionText2 = findViewById(R.id.tv_word2);
        optionText3 = findViewById(R.id.tv_word3);
        optionText4 = findViewById(R.id.tv_word4);

        optionRow1 = findViewById(R.id.row1);
        optionRow2 = findViewById(R.id.row2);
        optionRow3 = findViewById(R.id.row3);
        optionRow4 = findViewById(R.id.row4);

        optionPro1 = findViewById(R.id.tv_pro1);
        optionPro2 = findViewById(R.id.tv_pro2);
        optionPro3 = findViewById(R.id.tv_pro3);
        optionPro4 = findViewById(R.id.tv_pro4);

        // This runs before displayImage is read from the intent below, so here it still uses the
        // field's default of true. showQuestion calls it again for every question.
        updateLayoutVisibility();

        resultTitle = findViewById(R.id.result_msg);

        displayImage = getIntent().getBooleanExtra("display_image", true);
        if (!displayImage) {
            questionImage.setVisibility(View.GONE);
            wordText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        String bgPath = getIntent().getStringExtra("background");

        // A path starting with the asset prefix is already a URI and is only parsed. Any other
        // path is treated as a file system path and turned into a file URI. A missing or empty
        // path falls back to the "game" drawable.
        if (bgPath != null && !bgPath.equals("")) {
            String prefix = "file:///android_asset";
            if (bgPath.startsWith(prefix)) {
                bgPath = Uri.parse(bgPath).toString();
            } else {
                bgPath = Uri.fromFile(new File(bgPath)).toString();
            }
            ImageLoader.loadUri(this, bgPath, backgroundImage);
        } else {
            ImageLoader.loadResource(this, AppUtils.getDrawableId(this, "game"), backgroundImage);
        }

        try {
            // MediaPlayer.create returns null when it cannot prepare the sound, which makes
            // setVolume throw. The empty catch then leaves the field null, and onClick and
            // onDestroy check for null before using it.
            wrongSound = MediaPlayer.create(this, R.raw.buzzer);
            wrongSound.setVolume(0.5f, 0.5f);
        } catch (Exception e) {}

        try {
            correctSound = MediaPlayer.create(this, R.raw.correct2);
            correctSound.setVolume(0.5f, 0.5f);
        } catch (Exception e) {}

    }

    /**
     * Option texts and image labels follow the same flag together. Called by the mode 1210 toggle
     * and by updateLayoutVisibility for layouts that use images.
     */
    void setOptionsVisibility() {
        if (showOptionText) {
            optionText1.setVisibility(View.VISIBLE);
            optionText2.setVisibility(View.VISIBLE);
            optionText3.setVisibility(View.VISIBLE);
            optionText4.setVisibility(View.VISIBLE);
            optionLabel1.setVisibility(View.VISIBLE);
            optionLabel2.setVisibility(View.VISIBLE);
            optionLabel3.setVisibility(View.VISIBLE);
            optionLabel4.setVisibility(View.VISIBLE);
        } else {
            optionText1.setVisibility(View.GONE);
            optionText2.setVisibility(View.GONE);
            optionText3.setVisibility(View.GONE);
            optionText4.setVisibility(View.GONE);
            optionLabel1.setVisibility(View.GONE);
            optionLabel2.setVisibility(View.GONE);
            optionLabel3.setVisibility(View.GONE);
            optionLabel4.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the speech engine and both players. Each release is wrapped separately, so a
        // failure in one still lets the other run and lets super.onDestroy be reached.
        soundPlayer.shutdown();
        try {
            if (wrongSound != null) {
                wrongSound.release();
                wrongSound = null;
            }
        } catch (Exception e) {}

        try {
            if (correctSound != null) {
                correctSound.release();
                correctSound = null;
            }
        } catch (Exception e) {}
        super.onDestroy();
    }

    /**
     * Used from the results screen: hides the results, shows the quiz container and starts a full
     * round over every filtered entry.
     */
    public static void restartAll(GamePracticeActivity act) {
        fadeOut(act.resultLayout);
        fadeIn(act.startLayout);
        act.loadPractice(false);
    }

    /**
     * Same as restartAll, but fades out the start button instead of the results layout; this is
     * the first start of the activity.
     */
    public static void restartAllFromView(GamePracticeActivity act) {
        View view = act.findViewById(R.id.btn_start);
        fadeOut(view);
        fadeIn(act.startLayout);
        act.loadPractice(false);
    }

    /**
     * Like restartAll, except the new round replays the missed words, which loadPractice pads to
     * four.
     */
    public static void retryWrongWords(GamePracticeActivity act) {
        fadeOut(act.resultLayout);
        fadeIn(act.startLayout);
        act.loadPractice(true);
    }

    public static void goToNextWord(final GamePracticeActivity act) {
        if (act.isFinishing()) return;
        // At the last index the round ends instead. For example, with 10 entries, index 9 leads to
        // showResults without moving the index.
        if (act.currentIndex >= act.practiceEntries.size() - 1) {
            act.showResults();
            return;
        } else if (act.transitionView.getVisibility() == View.VISIBLE) {
            AppUtils.fadeOut(act.transitionView);
        }

        // The index moves forward before the slide animation is started.
        act.currentIndex++;

        // Slides the question layout left by its own width. The listener passed here receives the
        // animation callbacks.
        act.questionLayout.animate()
                .translationX(-act.questionLayout.getWidth())
                .setListener(new GameSlideInListener(act));

        act.clearAnswerIcons();
    }

    /**
     * A transparent resource clears the check marks that onClick set on the previous question.
     */
    private void clearAnswerIcons() {
        answerIcon1.setImageResource(android.R.color.transparent);
        answerIcon2.setImageResource(android.R.color.transparent);
        answerIcon3.setImageResource(android.R.color.transparent);
        answerIcon4.setImageResource(android.R.color.transparent);
    }

    /**
     * Animates alpha from 0 to 1 over 500 ms and keeps the final frame through fillAfter. A null
     * view is ignored.
     */
    public static void fadeIn(View view) {
        if (view == null) return;

        Animation animation = new AlphaAnimation(0, 1);
        animation.setStartOffset(0);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setDuration(500);
        ShowOnStartListener listener = new ShowOnStartListener(view);
        animation.setAnimationListener(listener);
        view.startAnimation(animation);
    }

    /**
     * Animates alpha from 1 to 0 over 500 ms. Because fillAfter is false, the alpha snaps back
     * when the animation ends, so the GONE set in onAnimationEnd is what actually hides the view.
     */
    private static void fadeOut(final View view) {
        if (view == null) return;

        Animation animation = new AlphaAnimation(1, 0);
        animation.setFillBefore(true);
        animation.setFillAfter(false);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Builds the end-of-round screen from wrongEntries. With no misses it shows the congratulation
     * text and hides the list. Otherwise it shows the miss count and the list, creating the
     * adapter once and later refreshing it through setItems.
     */
    final void showResults() {
        AppUtils.fadeOut(transitionView);
        if (wrongEntries.size() == 0) {
            resultsButton.setVisibility(View.GONE);
            wrongListView.setVisibility(View.GONE);
            resultTitle.setText(R.string.congrats);
        } else {
            resultsButton.setVisibility(View.VISIBLE);
            wrongListView.setVisibility(View.VISIBLE);
            resultTitle.setText(getString(R.string.msg_summary, wrongEntries.size()));

            if (wrongAdapter == null) {
                wrongAdapter = new PracticeListAdapter(this, wrongEntries);
                wrongListView.setAdapter(wrongAdapter);
            } else {
                wrongAdapter.setItems(wrongEntries);
                wrongAdapter.notifyDataSetChanged();
            }
        }
        // Marks the round as over for onBackPressed and for the index checks in the other methods.
        currentIndex = -1;
        fadeIn(resultLayout);
        fadeOut(startLayout);
    }

    /**
     * Resets the styling that onClick changed on the previous answer, updates progress and score,
     * and then fills in the question and the four options for currentIndex.
     */
    @SuppressLint("SetTextI18n")
    void showQuestion() {

        if (isFinishing()) return;

        optionText1.setTextColor(textColorNormal);
        optionText2.setTextColor(textColorNormal);
        optionText3.setTextColor(textColorNormal);
        optionText4.setTextColor(textColorNormal);

        optionLabel1.setBackgroundResource(R.drawable.bg_circle_img_2);
        optionLabel2.setBackgroundResource(R.drawable.bg_circle_img_2);
        optionLabel3.setBackgroundResource(R.drawable.bg_circle_img_2);
        optionLabel4.setBackgroundResource(R.drawable.bg_circle_img_2);

        feedbackText.setVisibility(View.INVISIBLE);
        // Shows the zero-based index over the total, so the first of 10 questions reads "0/10".
        progressText.setText(currentIndex + "/" + practiceEntries.size());

        // For example, "3 <correct label>   |   1 <incorrect label>", built from the counters that
        // onClick updates.
        String scoreStr = "" + correctCount+ " " + getString(R.string.score_correct) + "   |   " + wrongCount + " " + getString(R.string.score_incorrect);
        scoreText.setText(scoreStr);

        // Re-applies the row and label visibility. This also undoes the labels that onClick
        // reveals after a wrong answer in mode 1210.
        updateLayoutVisibility();

        WordEntryPractice entryPractice = null;
        int pos=0;
        // Leaving this block early still enables the answers and preloads the sound below
        question:
        if (!isFinishing() && !isDestroyed() && currentIndex >=0) {
            entryPractice = practiceEntries.get(currentIndex);

            // Mode 1210 shows the pronunciation line only when it is non-empty. It also hides the
            // next button until the sound is tapped twice or an answer is given.
            if (mode == 1210) {
                if (!entryPractice.getPro().equals("")) {
                    proText.setText(entryPractice.getPro());
                    proText.setVisibility(View.VISIBLE);
                } else {
                    proText.setVisibility(View.GONE);
                }
                wordText.setText(entryPractice.getDisplayWord());

                nextButton.setVisibility(View.INVISIBLE);
                soundPressCount = 0;
            } else if (mode == 1211) {
                wordText.setText(entryPractice.getMeanNote());
            }  else {
                // Blanks both the exact word and its first-letter-uppercase form. For example,
                // "apple" in "Apple pie and an apple" becomes "_______ pie and an _______".
                String origWord = entryPractice.getWord();
                String origWordUpper = origWord.substring(0, 1).toUpperCase(Locale.ENGLISH) + origWord.substring(1);

                String sentence = entryPractice.getExample_en().replace(origWord, "_______");
                sentence = sentence.replace(origWordUpper, "_______");

                // If neither form occurs, the sentence is unchanged. A GamePracticeUpdater is then
                // posted after 320 ms, and break question skips the options, which keep whatever
                // the previous question set.
                if (sentence.equals(entryPractice.getExample_en())) {
                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new GamePracticeUpdater(this), 320);
                    break question;
                } else {
                    exampleText.setText(sentence);
                }
            }

            // Each loop draws random positions until it finds an entry that is not equal to the
            // answer or to the earlier picks. The loops end only when practiceEntries holds at
            // least four entries that are unequal to one another.
            Random random = new Random();

            WordEntryPractice wordRange1, wordRange2, wordRange3;

            do {
                pos = random.nextInt(practiceEntries.size());
                wordRange1 = practiceEntries.get(pos);
            } while (wordRange1.equals(entryPractice));

            do {
                pos = random.nextInt(practiceEntries.size());
                wordRange2 = practiceEntries.get(pos);
            } while (wordRange2.equals(entryPractice) || wordRange2.equals(wordRange1));

            do {
                pos = random.nextInt(practiceEntries.size());
                wordRange3 = practiceEntries.get(pos);
            } while (wordRange3.equals(entryPractice) || wordRange3.equals(wordRange1) || wordRange3.equals(wordRange2));

            // The value is 0 to 3. Case n puts the answer in slot n+1, and 0 falls to default in
            // slot 1. For example, 2 gives options wordRange2, wordRange1, answer, wordRange3.
            int answerPos = random.nextInt(4);

            switch (answerPos) {
                case 1:
                    // In mode 1210 the options are mean notes and no pronunciation text is
                    // written. In the other modes they are display words with their
                    // pronunciations.
                    if (mode == 1210) {
                        optionText1.setText(wordRange1.getMeanNote());
                        optionText2.setText(entryPractice.getMeanNote());
                        optionText3.setText(wordRange2.getMeanNote());
                        optionText4.setText(wordRange3.getMeanNote());
                    } else {
                        optionText1.setText(wordRange1.getDisplayWord());
                        optionText2.setText(entryPractice.getDisplayWord());
                        optionText3.setText(wordRange2.getDisplayWord());
                        optionText4.setText(wordRange3.getDisplayWord());
                        optionPro1.setText(wordRange1.getPro());
                        optionPro2.setText(entryPractice.getPro());
                        optionPro3.setText(wordRange2.getPro());
                        optionPro4.setText(wordRange3.getPro());
                    }

                    // Option images load only in modes 1210 and 3. Each image goes into the answer
                    // button whose slot matches its text, and the activity receives the Glide
                    // callbacks.
                    if (mode == 1210 || mode == 3) {
                        ImageLoader.loadImage(allowCrop, this, wordRange1.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton1, this);
                        ImageLoader.loadImage(allowCrop, this, entryPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton2, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange2.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton3, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange3.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton4, this);
                    }
                    break;
                case 2:
                    if (mode == 1210) {
                        optionText1.setText(wordRange2.getMeanNote());
                        optionText2.setText(wordRange1.getMeanNote());
                        optionText3.setText(entryPractice.getMeanNote());
                        optionText4.setText(wordRange3.getMeanNote());
                    } else {
                        optionText1.setText(wordRange2.getDisplayWord());
                        optionText2.setText(wordRange1.getDisplayWord());
                        optionText3.setText(entryPractice.getDisplayWord());
                        optionText4.setText(wordRange3.getDisplayWord());
                        optionPro1.setText(wordRange2.getPro());
                        optionPro2.setText(wordRange1.getPro());
                        optionPro3.setText(entryPractice.getPro());
                        optionPro4.setText(wordRange3.getPro());
                    }

                    if (mode == 1210 || mode == 3) {
                        ImageLoader.loadImage(allowCrop, this, wordRange2.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton1, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange1.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton2, this);
                        ImageLoader.loadImage(allowCrop, this, entryPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton3, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange3.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton4, this);
                    }

                    break;
                case 3:
                    if (mode == 1210) {
                        optionText1.setText(wordRange3.getMeanNote());
                        optionText2.setText(wordRange1.getMeanNote());
                        optionText3.setText(wordRange2.getMeanNote());
                        optionText4.setText(entryPractice.getMeanNote());
                    } else {
                        optionText1.setText(wordRange3.getDisplayWord());
                        optionText2.setText(wordRange1.getDisplayWord());
                        optionText3.setText(wordRange2.getDisplayWord());
                        optionText4.setText(entryPractice.getDisplayWord());
                        optionPro1.setText(wordRange3.getPro());
                        optionPro2.setText(wordRange1.getPro());
                        optionPro3.setText(wordRange2.getPro());
                        optionPro4.setText(entryPractice.getPro());
                    }

                    if (mode == 1210 || mode == 3) {
                        ImageLoader.loadImage(allowCrop, this, wordRange3.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton1, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange1.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton2, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange2.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton3, this);
                        ImageLoader.loadImage(allowCrop, this, entryPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton4, this);
                    }
                    break;
                default:
                    if (mode == 1210) {
                        optionText1.setText(entryPractice.getMeanNote());
                        optionText2.setText(wordRange1.getMeanNote());
                        optionText3.setText(wordRange2.getMeanNote());
                        optionText4.setText(wordRange3.getMeanNote());
                    } else {
                        optionText1.setText(entryPractice.getDisplayWord());
                        optionText2.setText(wordRange1.getDisplayWord());
                        optionText3.setText(wordRange2.getDisplayWord());
                        optionText4.setText(wordRange3.getDisplayWord());
                        optionPro1.setText(entryPractice.getPro());
                        optionPro2.setText(wordRange1.getPro());
                        optionPro3.setText(wordRange2.getPro());
                        optionPro4.setText(wordRange3.getPro());
                    }

                    if (mode == 1210 || mode == 3) {
                        ImageLoader.loadImage(allowCrop, this, entryPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton1, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange1.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton2, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange2.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton3, this);
                        ImageLoader.loadImage(allowCrop, this, wordRange3.getImgPath_IncOnline(isPurchased, this, 300, isKid),
                                answerButton4, this);
                    }
                    break;
            }

            // In mode 1211 the question image is the answer's picture when purchased, and the
            // upgrade drawable otherwise.
            if (mode == 1211) {
                if (isPurchased) {
                    ImageLoader.loadImage(allowCrop, this, entryPractice.getImgPath_IncOnline(isPurchased, this, 300, isKid), questionImage, this);
                } else {
                    ImageLoader.loadResourceWithListener(this, AppUtils.getDrawableId(this, "upgrade"), questionImage, this);
                }
            }

            // Each button's answer is its option text with underscores removed. onClick compares
            // it with the correct mean note or display word.
            answerButton1.answer = optionText1.getText().toString().replace("_", "");
            answerButton2.answer = optionText2.getText().toString().replace("_", "");
            answerButton3.answer = optionText3.getText().toString().replace("_", "");
            answerButton4.answer = optionText4.getText().toString().replace("_", "");

            // The labels over the option images show the same text as the text rows.
            optionLabel1.setText(optionText1.getText().toString().replace("_", ""));
            optionLabel2.setText(optionText2.getText().toString().replace("_", ""));
            optionLabel3.setText(optionText3.getText().toString().replace("_", ""));
            optionLabel4.setText(optionText4.getText().toString().replace("_", ""));

            // A pronunciation line is hidden when its text is empty, so entries without a
            // pronunciation leave no blank line.
            if (optionPro1.getText().length() == 0) {
                optionPro1.setVisibility(View.GONE);
            } else {
                optionPro1.setVisibility(View.VISIBLE);
            }

            if (optionPro2.getText().length() == 0) {
                optionPro2.setVisibility(View.GONE);
            } else {
                optionPro2.setVisibility(View.VISIBLE);
            }

            if (optionPro3.getText().length() == 0) {
                optionPro3.setVisibility(View.GONE);
            } else {
                optionPro3.setVisibility(View.VISIBLE);
            }

            if (optionPro4.getText().length() == 0) {
                optionPro4.setVisibility(View.GONE);
            } else {
                optionPro4.setVisibility(View.VISIBLE);
            }


        }

        // onClick disables all four buttons. They become clickable again 300 ms after every call
        // here, including when the labeled block was left early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                answerButton1.setEnabled(true);
                answerButton2.setEnabled(true);
                answerButton3.setEnabled(true);
                answerButton4.setEnabled(true);
            }
        }, 300);

        // The bounds are checked again outside the labeled block. The preloaded sound reports back
        // through WordMatchHandlerCallback on a handler.
        if (!isFinishing() && practiceEntries != null && currentIndex >= 0 && currentIndex <= practiceEntries.size() -1) {
            currentWord = practiceEntries.get(currentIndex);
            currentWord.preLoadSound(this, new Handler(new WordMatchHandlerCallback(this)));
        }
    }

    /**
     * Tries the word's own sound first. When playSoundOnly returns false, the speech engine reads
     * getSoundWord instead.
     */
    public static void playQuestionSound(GamePracticeActivity act) {
        if (act.isFinishing()) return;
        if (act.practiceEntries != null && act.currentIndex >= 0 && act.currentIndex <= act.practiceEntries.size() -1) {
            WordEntryPractice wordEntryPractice = act.practiceEntries.get(act.currentIndex);
            if (!wordEntryPractice.playSoundOnly(act)) {
                act.soundPlayer.speak(wordEntryPractice.getSoundWord());
            }
        }
    }

    /**
     * The missed words are copied before wrongEntries is cleared below; reversing the order would
     * make a retry round start empty.
     */
    private void loadPractice(boolean retry) {
        practiceEntries.clear();
        if (retry) {
            practiceEntries.addAll(wrongEntries);
            // A retry round is padded with entries not already present until it reaches four. For
            // example, one missed word plus the first three other words from entries.
            if (practiceEntries.size() < 4) {
                for (WordEntryPractice entryPractice : entries) {
                    if (!practiceEntries.contains(entryPractice)) {
                        practiceEntries.add(entryPractice);
                    }
                    if (practiceEntries.size() >= 4) {
                        break;
                    }
                }
            }
        } else {
            practiceEntries.addAll(entries);
        }
        // Counters restart for each round, and currentIndex 0 makes showQuestion display the first
        // word.
        consecutiveCorrect = 0;
        consecutiveWrong = 0;
        wrongCount = 0;
        correctCount = 0;
        currentIndex = 0;

        wrongEntries.clear();
        showQuestion();
    }

    /**
     * Returning false lets Glide continue with its default handling, such as showing an error
     * drawable on the target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide set the loaded drawable on the target itself.
     */
    @Override
    public boolean onResourceReady(@NonNull Drawable drawable, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * Handles answer taps only. It scores the choice, gives sound and text feedback, marks the
     * correct slot and schedules what happens next.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() ==  R.id.btn_pos1 || view.getId() ==  R.id.btn_pos2 ||
                view.getId() ==  R.id.btn_pos3 || view.getId() ==  R.id.btn_pos4) {
            String answer = ((ImageButtonAnswer) view).answer;
            WordEntryPractice entryPractice = null;

            if (practiceEntries != null && currentIndex >=0 && currentIndex <= practiceEntries.size() -1) {
                entryPractice = practiceEntries.get(currentIndex);
            }

            if (entryPractice != null) {
                feedbackText.setVisibility(View.VISIBLE);
                // The base delay before the automatic advance is 700 ms when the word equals its
                // sound word, and 500 ms otherwise.
                int wordLen = entryPractice.getWord().equals(entryPractice.getSoundWord()) ? 700 : 500;
                String correctAnswer = "";
                if (mode == 1210) {
                    correctAnswer = entryPractice.getMeanNote();
                } else {
                    correctAnswer = entryPractice.getDisplayWord();
                }
                if (correctAnswer.equals(answer)) {
                    consecutiveCorrect++;
                    consecutiveWrong = 0;
                    correctCount++;


                    String[] correctPhrases;
                    // Feedback tiers: a streak of 1 uses correct_1, 2 to 3 use correct_2, and 4 or
                    // more use correct_3.
                    if (consecutiveCorrect < 2) {
                        correctPhrases = getResources().getStringArray(R.array.correct_1);
                    } else if (consecutiveCorrect < 4) {
                        correctPhrases = getResources().getStringArray(R.array.correct_2);
                    } else {
                        correctPhrases = getResources().getStringArray(R.array.correct_3);
                    }
                    String phrase = correctPhrases[new Random().nextInt(correctPhrases.length)];
                    feedbackText.setText(phrase);
                    feedbackText.setTextColor(getResources().getColor(R.color.colorAccent));
                    try {
                        if (correctSound != null) {
                            correctSound.start();
                        }
                    } catch (Exception e) {}

                    // A streak shortens the delay. For example, 700 ms with a streak of 3 becomes
                    // 400 ms; the 100 ms floor is applied further down.
                    wordLen = wordLen - (consecutiveCorrect * 100);

                    // Counts the correct answer on the entry and posts a GamePracticeRefresher
                    // after 1500 ms.
                    entryPractice.setNum_correct(entryPractice.getNum_correct() + 1);
                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new GamePracticeRefresher(this), 1500);
                } else {
                    consecutiveCorrect = 0;
                    consecutiveWrong++;
                    wrongCount++;

                    try {
                        if (wrongSound != null) {
                            wrongSound.start();
                        }
                    } catch (Exception e) {}

                    // The contains check keeps each missed word once in the list, even after
                    // repeated misses within the round.
                    if (!wrongEntries.contains(entryPractice)) {
                        wrongEntries.add(entryPractice);
                    }
                    String[] incorrectPhrases;
                    // One miss uses incorrect_1, and two or more in a row use incorrect_2.
                    if (consecutiveWrong < 2) {
                        incorrectPhrases = getResources().getStringArray(R.array.incorrect_1);
                    } else {
                        incorrectPhrases = getResources().getStringArray(R.array.incorrect_2);
                    }
                    String phrase = incorrectPhrases[new Random().nextInt(incorrectPhrases.length)];
                    feedbackText.setText(phrase);
                    feedbackText.setTextColor(getResources().getColor(R.color.colorWrong));

                    /**
                     * Auto add word to favorite list
                     */
                    SharedPreferences sharedPref = getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
                    // Missed words are added to favorites unless the "AutoAddDifficultWord"
                    // preference in "MY_REF" is false; it defaults to true.
                    boolean autoAdd = (sharedPref.getBoolean("AutoAddDifficultWord", true));
                    if (autoAdd) {
                        entryPractice.addItselfToFavorite(this);
                    }

                    entryPractice.setNum_incorrect(entryPractice.getNum_incorrect() + 1);

                    // In mode 1210, a wrong answer reveals all labels, so every option text is
                    // visible even when the toggle had hidden them.
                    if (mode == 1210) {
                        optionLabel1.setVisibility(View.VISIBLE);
                        optionLabel2.setVisibility(View.VISIBLE);
                        optionLabel3.setVisibility(View.VISIBLE);
                        optionLabel4.setVisibility(View.VISIBLE);
                    }

                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new GameFadeInRunnable(this), 1500);
                }

                // In mode 1210 the player advances with the next button. Other modes post a
                // GamePracticeAdvancer after the delay, raised to at least 100 ms; for example, a
                // streak of 7 gives 0, which becomes 100.
                if (mode == 1210) {
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    Handler myHandler = new Handler();
                    wordLen = wordLen >= 100 ? wordLen : 100;
                    myHandler.postDelayed(new GamePracticeAdvancer(this), wordLen);
                }

                // Every slot whose answer equals the correct one gets the check mark, the
                // highlighted label and the green text. If no slot matches, nothing is marked.
                if (answerButton1.answer.equals(correctAnswer)) {
                    answerIcon1.setImageResource(R.drawable.ic_check);
                    optionLabel1.setBackgroundResource(R.drawable.bg_img_txt_selected);
                    optionText1.setTextColor(textColorCorrect);
                }
                if (answerButton2.answer.equals(correctAnswer)) {
                    answerIcon2.setImageResource(R.drawable.ic_check);
                    optionLabel2.setBackgroundResource(R.drawable.bg_img_txt_selected);
                    optionText2.setTextColor(textColorCorrect);
                }
                if (answerButton3.answer.equals(correctAnswer)) {
                    answerIcon3.setImageResource(R.drawable.ic_check);
                    optionLabel3.setBackgroundResource(R.drawable.bg_img_txt_selected);
                    optionText3.setTextColor(textColorCorrect);
                }
                if (answerButton4.answer.equals(correctAnswer)) {
                    answerIcon4.setImageResource(R.drawable.ic_check);
                    optionLabel4.setBackgroundResource(R.drawable.bg_img_txt_selected);
                    optionText4.setTextColor(textColorCorrect);
                }
            }

            // The buttons are disabled even when there is no current entry. showQuestion
            // re-enables them.
            answerButton1.setEnabled(false);
            answerButton2.setEnabled(false);
            answerButton3.setEnabled(false);
            answerButton4.setEnabled(false);
        }
    }

    /**
     * Mode 1211, or any mode without images, uses text rows with the labels hidden. Image layouts
     * hide the rows and leave the labels to setOptionsVisibility. Check marks are cleared either
     * way.
     */
    void updateLayoutVisibility() {
        if (mode == 1211 || !displayImage) {
            optionRow1.setVisibility(View.VISIBLE);
            optionRow2.setVisibility(View.VISIBLE);
            optionRow3.setVisibility(View.VISIBLE);
            optionRow4.setVisibility(View.VISIBLE);
            optionLabel1.setVisibility(View.GONE);
            optionLabel2.setVisibility(View.GONE);
            optionLabel3.setVisibility(View.GONE);
            optionLabel4.setVisibility(View.GONE);
        } else {
            setOptionsVisibility();
            optionRow1.setVisibility(View.GONE);
            optionRow2.setVisibility(View.GONE);
            optionRow3.setVisibility(View.GONE);
            optionRow4.setVisibility(View.GONE);
        }
        clearAnswerIcons();
    }

    @Override
    public void onResume() {
        // Adds nothing beyond the superclass.
        super.onResume();
    }

}
