/*
 * Runs a listening spelling drill. Each word from the intent's "entries" list is split into tiles
 * and shuffled into a pool, and the user moves tiles into an answer container. Tile moves go
 * through a queue that animates one tile at a time, and each finished move re-checks the joined
 * answer against the word. A correct answer plays sounds, counts the success and schedules the
 * next word after a delay; a wrong full answer records the word in wrongWords, which the result
 * screen can replay. The index, answered, restartPending and processing flags tie these steps
 * together, and startPractice must run before any word is shown.
 */
package com.elvetra.libs.practice;

import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.helper.TtsSpeaker;
import app.data.AppPrefs;
import app.ads.LibDbHelper;
import app.adapter.PracticeListAdapter;
import image.ImageLoader;
import app.text.TextSplitter;
import app.callback.ActivityCallback;
import app.callback.BackClickListener;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryCateLib;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryBase;
import com.elvetra.libs.entry.WordEntryPractice;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListeningPracticeActivity extends AppCompatActivity implements ActivityCallback, RequestListener<Drawable> {
    /**
     * Set to 0 in the static block; startPractice sets index to START_INDEX - 1 so that the first
     * scheduled step advances onto it.
     */
    public final static int START_INDEX;
    private DragableContainer letterPool;
    DragableContainer answerContainer;
    private RelativeLayout containerLayer;
    /**
     * pendingQueue holds tapped tiles waiting to move. doneQueue holds tiles whose move is still
     * in flight, and enqueue ignores a tile that is in either list.
     */
    private ArrayList<WordTile> pendingQueue;
    private ArrayList<WordTile> doneQueue;

    MediaPlayer correctSound;
    MediaPlayer wrongSound;
    MediaPlayer tapSound;

    ArrayList<WordEntryPractice> entries;
    /**
     * -1 means no word is on screen, so getCurrentPractice returns null. onBackPressed also reads
     * index < 0 to choose between reloading and asking to restart.
     */
    private int index = -1;
    /**
     * Set once the joined tiles reach full length. enqueue and the answer-area tap ignore input
     * while it is set; a wrong full answer clears it, and so does the next scheduled step.
     */
    boolean answered = false;
    boolean restartPending = false;
    /**
     * Keeps processNext to one tile animation at a time; only the animation callbacks clear it.
     */
    private boolean processing = false;
    /**
     * One shared handler for next-word steps, so scheduleNext can cancel whatever step is still
     * pending.
     */
    private final Handler nextHandler = new Handler();
    Button allWordsButton;
    Button wrongWordsButton;
    TextView wordInput;
    TextView resultText;
    /**
     * Filled by checkAnswer with no duplicates because of its contains check; cleared at the start
     * of each run.
     */
    ArrayList<WordEntryPractice> wrongWords = new ArrayList<>();
    /**
     * The list being drilled, rebuilt by startPractice from either entries or wrongWords.
     */
    ArrayList<WordEntryPractice> practiceWords = new ArrayList<>();

    EntryCateLib category;
    EntryProLesson lesson;
    LibDbHelper ttsHelper;
    ImageView backgroundView;
    ImageView imageView;
    TextView meaningText;
    TextView progressText;
    View answerBackground;

    boolean isKid = false;
    boolean purchased = false;
    boolean showImage = true;
    boolean allowCrop;

    ListView resultList;
    PracticeListAdapter resultAdapter;

    /**
     * Counts partial answers that stopped being a prefix of the word since the last correct
     * answer; checkAnswer uses it to lengthen delays.
     */
    int wrongAttempts = 0;
    TtsSpeaker soundHelper;

    static {
        START_INDEX = 0;
    }

    /**
     * Neither calls super nor writes anything, so the bundle receives no saved view state from
     * this activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected final void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Closes ttsHelper before finishing; onDestroy skips its own close when isFinishing() is true,
     * so this path closes it once.
     */
    @Override
    public final void finish() {
        if (ttsHelper != null) {
            ttsHelper.close();
        }
        super.finish();
    }

    /**
     * Returning true for an Integer model (a resource id) tells Glide the failure is handled. For
     * other models, a failure on the word image posts NetworkStatusRunnable, and returning false
     * lets Glide run its default failure handling.
     */
    @Override
    public final boolean onLoadFailed(GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        if (model instanceof Integer) {
            return true;
        }
        if (target instanceof ViewTarget) {
            if (((ViewTarget<?, ?>) target).getView().getId() == imageView.getId()) {
                new Handler().post(new NetworkStatusRunnable(this));
            }
        }
        return false;
    }

    /**
     * Returning false lets Glide put the drawable on the target itself.
     */
    @Override
    public final boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    /**
     * Switches to the result panel. With no wrong words, the retry button and list are hidden;
     * otherwise the count is shown and the list is bound, creating the adapter once and reusing it
     * afterwards. Tiles are cleared and index returns to -1 to mark the run as over.
     */
    final void showResult() {
        allWordsButton.setText(R.string.practice_again);
        if (wrongWords.size() == 0) {
            wrongWordsButton.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
            resultText.setText(R.string.message_perfect);
        } else {
            wrongWordsButton.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.VISIBLE);
            resultText.setText(getString(R.string.message_wrong_words, wrongWords.size()));
            if (resultAdapter == null) {
                resultAdapter = new PracticeListAdapter(this, wrongWords);
                resultList.setAdapter(resultAdapter);
            } else {
                resultAdapter.setItems(wrongWords);
                resultAdapter.notifyDataSetChanged();
            }
        }

        answerContainer.removeAllViews();
        letterPool.removeAllViews();
        containerLayer.removeAllViews();

        ListeningPracticeActivity.fadeIn(findViewById(R.id.div_result));
        ListeningPracticeActivity.fadeOut(findViewById(R.id.div_content));
        ListeningPracticeActivity.fadeOut(containerLayer);

        index = -1;
    }

    /**
     * 500 ms fade from 1 to 0. fillAfter is false, so the view returns to full alpha once the
     * animation ends, and the attached listener handles that end.
     */
    public static void fadeOut(View v) {
        Animation anim = new AlphaAnimation(1.00f, 0.0f);
        anim.setFillBefore(true);
        anim.setFillAfter(false);
        anim.setDuration(500);
        anim.setAnimationListener(new HideViewAnimationListener(v));
        v.startAnimation(anim);
    }

    /**
     * Returns quietly on a null view; fillAfter keeps the view at full alpha after the 500 ms
     * fade.
     */
    public static void fadeIn(View v) {
        if (v == null) {
            return;
        }
        Animation anim = new AlphaAnimation(0.0f, 1.00f);
        anim.setFillBefore(false);
        anim.setFillAfter(true);
        anim.setDuration(500);
        anim.setAnimationListener(new ShowViewAnimationListener(v));
        v.startAnimation(anim);
    }

    /**
     * Returns null whenever index is outside the list, including -1 before a run starts and after
     * results are shown.
     */
    final WordEntryPractice getCurrentPractice() {
        if (practiceWords != null && index >= 0 && index <= practiceWords.size() - 1) {
            return practiceWords.get(index);
        } else {
            return null;
        }
    }

    /**
     * Cancels any pending step, then posts one that runs after miliSec ms. It shows the results if
     * the last word is done, otherwise it advances index and builds that word's tiles.
     */
    private void scheduleNext(int miliSec) {
        // restartPending stays true until the posted step runs. onResume posts a new step, which
        // replaces the pending one, while it is set.
        restartPending = true;
        // Keeps at most one next-word step pending: two taps on next before the step runs advance
        // only one word.
        nextHandler.removeCallbacksAndMessages(null);
        nextHandler.postDelayed(new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // Cleared first so input unlocks even when the step returns early.
                answered = false;
                restartPending = false;
                if (isFinishing()) {
                    return;
                }
                if (practiceWords == null) {
                    return;
                }
                wordInput.setText("");
                findViewById(R.id.answer_bg).setBackgroundResource(R.drawable.input_bg);
                // With 3 words, index 2 leads to results and index 1 moves to 2. An empty list
                // (index -1 >= -1) goes straight to results.
                if (index >= practiceWords.size() - 1) {
                    showResult();
                } else {
                    index = index + 1;
                    if (index >= 0 && index <= practiceWords.size() - 1) {
                        containerLayer.removeAllViews();
                        ViewGroup pool = letterPool;
                        if (pool.getChildCount() > 0) {
                            pool.removeAllViews();
                        }
                        answerContainer.reset();
                        ListeningPracticeActivity.this.letterPool.reset();
                        WordEntryPractice p = practiceWords.get(index);
                        DragableContainer poolView = letterPool;
                        // Underscores are dropped and whitespace runs become single spaces before
                        // TextSplitter turns the word into tile strings.
                        List<String> list = TextSplitter.split(p.getWord().replace("_","").replaceAll("\\s+"," "));
                        new ArrayList<>();
                        List<String> letters = list;
                        int n = list.size();
                        ArrayList<Integer> order = new ArrayList<Integer>();
                        ArrayList<Integer> temp = new ArrayList<Integer>();
                        for (int i = 0; i < n; i++) temp.add(i);
                        // shuffle the tile order
                        while (temp.size() > 0) {
                            // Picks a random remaining position from 0 to size-1. For n = 3, temp
                            // [0,1,2] may yield order [1], then [1,2], then [1,2,0]; each index
                            // appears exactly once.
                            int rand = (int) (Math.random() * temp.size());
                            order.add(temp.get(rand));
                            temp.remove(rand);
                        }

                        // The pool lays out the tiles in the shuffled order, starting at position
                        // 0.
                        poolView.addTileSequence(0, order, letters);

                        meaningText.setText(p.getMeanNote());
                        // Shows the zero-based index, so the first of 5 words reads "0/5".
                        progressText.setText(index + "/" + practiceWords.size());

                        // Buyers get the word's image at size 300. Others get the "upgrade"
                        // drawable, which onCreate made tappable to open the purchase screen.
                        if (showImage) {
                            if (purchased) {
                                String path = p.getImgPath_IncOnline(true, ListeningPracticeActivity.this, 300, ListeningPracticeActivity.this.isKid);
                                ImageLoader.loadPath(allowCrop, ListeningPracticeActivity.this, path, ListeningPracticeActivity.this.imageView, ListeningPracticeActivity.this);
                            } else {
                                int resId = AppUtils.getDrawableId(ListeningPracticeActivity.this, "upgrade");
                                ImageLoader.loadResource(ListeningPracticeActivity.this, resId, ListeningPracticeActivity.this.imageView, ListeningPracticeActivity.this);
                            }
                        }

                        ListeningPracticeActivity.fadeIn(ListeningPracticeActivity.this.findViewById(R.id.div_content));
                        ListeningPracticeActivity.fadeIn(ListeningPracticeActivity.this.containerLayer);

                        WordEntryBase current = ListeningPracticeActivity.this.getCurrentPractice();
                        // A word containing a space uses the long-button font size, otherwise the
                        // normal one.
                        if (current != null && current.getWord().contains(" ")) ListeningPracticeActivity.this.wordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, ListeningPracticeActivity.this.getResources().getDimension(R.dimen.font_size_long_button));
                        else ListeningPracticeActivity.this.wordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_normal_button));

                        // Preloads the word's sound so the speak button and the correct-answer
                        // playback have it ready.
                        ListeningPracticeActivity.preLoadCurrentSound(ListeningPracticeActivity.this);
                    }
                }
            }
        }, miliSec);
    }

    /**
     * Takes the head of pendingQueue. A tile in state 2 moves into the answer container and
     * becomes state 1; any other state sends it back to the pool and becomes 2. Each callback
     * clears processing, drops the tile from the queue, re-checks the answer and recurses to the
     * next tile.
     */
    private void processNext() {
        if (processing) return;
        if (this.pendingQueue.size() == 0) return;

        processing = true;
        final WordTile tile = this.pendingQueue.get(0);
        // put the tile to word container
        if (tile.getState() == 2) {
            tile.setState(1);

            this.answerContainer.addTileAnimated(tile, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (isFinishing()) return false;

                    ListeningPracticeActivity.this.checkAnswer();
                    // processing must be false before the recursive call; otherwise processNext
                    // would return at once and the queue would stall.
                    processing = false;
                    ListeningPracticeActivity.this.doneQueue.add(tile);
                    ListeningPracticeActivity.this.pendingQueue.remove(tile);
                    processNext();
                    return false;
                }
            }), new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (isFinishing()) return false;

                    // Once this callback fires, the tile leaves doneQueue and can be tapped again.
                    ListeningPracticeActivity.this.doneQueue.remove(tile);
                    return false;
                }
            }));
        } else {
            // remove back to pool

            tile.setState(2);
            // Added at once, so taps during the return animation are ignored until animateBack's
            // callback removes it.
            doneQueue.add(tile);

            tile.animateBack(new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (isFinishing()) return false;

                    ListeningPracticeActivity.this.doneQueue.remove(tile);
                    return false;
                }
            }));
            this.answerContainer.removeAndRefill(tile, new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if (isFinishing()) return false;

                    processing = false;
                    ListeningPracticeActivity.this.pendingQueue.remove(tile);
                    // When the last queued tile has returned, the pool's clearCompleted runs.
                    if (ListeningPracticeActivity.this.pendingQueue.size() == 0) {
                        letterPool.clearCompleted();
                    }
                    ListeningPracticeActivity.this.checkAnswer();
                    processNext();
                    return false;
                }
            }));
        }
    }

    /**
     * Drops null tiles and any taps after a full answer. It plays the tap sound, ignoring
     * failures, and queues the tile only if it is not already pending or moving. processNext then
     * starts it unless another move is running.
     */
    public final void enqueue(WordTile tile) {
        if (tile == null) return;
        if (answered) return;

        if (soundEnabled) {
            try {
                if (tapSound != null) {
                    tapSound.start();
                }
            } catch (Exception ex) {
            }
        }

        if (!pendingQueue.contains(tile) && !doneQueue.contains(tile)) {
            pendingQueue.add(tile);
        }

        processNext();
    }

    /**
     * Takes a WordTile from msg.obj and forwards it to enqueue; messages that arrive after
     * finishing are dropped.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) return false;

            WordTile source = (WordTile) msg.obj;
            enqueue(source);
            return false;
        }
    });
    boolean soundEnabled = true;

    /**
     * Skips the call when finishing or when no word is current. If playSoundOnly returns false,
     * the word's sound text is spoken through TtsSpeaker instead.
     */
    static void playCurrentSound(final ListeningPracticeActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.practiceWords == null) {
            return;
        }
        if (activity.index < 0 || activity.index > activity.practiceWords.size() - 1) {
            return;
        }
        WordEntryPractice practice = activity.practiceWords.get(activity.index);
        if (!practice.playSoundOnly(activity)) {
            activity.soundHelper.speak(practice.getSoundWord());
        }
    }

    /**
     * Uses the same guards as playCurrentSound, then starts loading the current word's sound with
     * no callback.
     */
    static void preLoadCurrentSound(ListeningPracticeActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.practiceWords == null) {
            return;
        }
        if (activity.index < 0 || activity.index > activity.practiceWords.size() - 1) {
            return;
        }
        WordEntryPractice practice = activity.practiceWords.get(activity.index);
        practice.preLoadSound(activity, null);
    }

    /**
     * Copies wrongWords before clearing it; reversing that order would leave a wrong-words retry
     * empty. index becomes -1, so the immediate step moves to the first word.
     */
    final void startPractice(boolean isWrongWords) {
        practiceWords.clear();
        if (isWrongWords) {
            practiceWords.addAll(wrongWords);
        } else {
            practiceWords.addAll(entries);
        }
        ListeningPracticeActivity.fadeOut(findViewById(R.id.div_result));
        index = START_INDEX - 1;
        wrongWords.clear();
        scheduleNext(0);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kea_listening);
        int n = AppUtils.ZERO;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        View divTop = findViewById(R.id.statusbar_place);
        divTop.getLayoutParams().height = AppUtils.getStatusBarHeight(this);
        divTop.setVisibility(View.VISIBLE);
        backgroundView = (ImageView) findViewById(R.id.background);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ttsHelper = new LibDbHelper(this);
        resultList = (ListView) findViewById(R.id.listview);
        resultList.setVisibility(View.GONE);
        this.resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                WordEntryPractice entry = (WordEntryPractice) resultAdapter.getItem(position);
                AppUtils.quickTranslate(entry.getWord(), ListeningPracticeActivity.this);
            }
        });
        soundHelper = new TtsSpeaker(this);
        // Treated as purchased if the intent says so or the stored preference does.
        purchased = getIntent().getBooleanExtra("is_purchase", false) || AppPrefs.isPurchased(this);
        showImage = getIntent().getBooleanExtra("display_image", true);
        allowCrop = getIntent().getBooleanExtra("allow_crop", true);
        answerBackground = findViewById(R.id.answer_bg);
        meaningText = (TextView) findViewById(R.id.mean_text);

        imageView = (ImageView) findViewById(R.id.image);
        // Without images, the image and reference button are hidden and the meaning text turns
        // bold instead.
        if (showImage) {
            if (!purchased) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppUtils.openPurchase(ListeningPracticeActivity.this);
                    }
                });
            }
        } else {
            imageView.setVisibility(View.GONE);
            findViewById(R.id.btn_ref).setVisibility(View.GONE);
            meaningText.setTypeface(Typeface.DEFAULT_BOLD);
        }

        String bg = getIntent().getStringExtra("background");
        if (bg != null && !bg.equals("")) {
            // Strings under the asset prefix are parsed as URIs; any other string is treated as a
            // file path and becomes a file URI. A missing or empty value uses the "listening"
            // drawable.
            if (!bg.startsWith("file:///android_asset")) {
                bg = Uri.fromFile(new File(bg)).toString();
            } else {
                bg = Uri.parse(bg).toString();
            }
            ImageLoader.loadBackground(this, bg, backgroundView);
        } else {
            ImageLoader.loadBackgroundResource(this, AppUtils.getDrawableId(this, "listening"), backgroundView);
        }

        getIntent().getIntExtra("color", getResources().getColor(R.color.theme_color));
        isKid = getIntent().getBooleanExtra("is_kid", false);

        lesson = (EntryProLesson) getIntent().getSerializableExtra("entry");
        category = (EntryCateLib) getIntent().getSerializableExtra("cate");

        String title = null;

        if (getIntent().getExtras() != null) {
            entries = (ArrayList<WordEntryPractice>) getIntent().getExtras().getSerializable(
                    "entries");
        }
        if (entries != null) {
            // Drops entries whose meaning is blank. The i-- re-checks the element that slides into
            // the freed slot: for [A, blank, B], B moves to slot 1 and is checked next.
            for (int i = 0; i < entries.size(); i++) {
                WordEntryPractice entry = entries.get(i);
                if (entry.getMeanNote().trim().equals("")) {
                    entries.remove(i);
                    i--;
                }
            }
        }

        // At least 2 usable words are required; otherwise a message is shown and the activity
        // finishes on dismiss. The return skips the rest of setup, so the queues and most views
        // stay unset.
        if (entries == null || entries.size() < 2) {
            String msg = getString(R.string.header_not_enough_word, 2);
            DialogHelper.showMessage(msg, this, new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    finish();
                    return false;
                }
            }));
            return;
        }

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        title = getIntent().getStringExtra("title");
        if (title == null) {
            if (lesson != null) {
                title = lesson.getMean();
            } else {
                title = getString(R.string.learning_letter_header);
            }
        }
        TextView header = (TextView) findViewById(R.id.title_text);
        header.setText(title);

        // The activity opens on the result panel with the practice button; the word panel stays
        // hidden until startPractice.
        findViewById(R.id.div_result).setVisibility(View.VISIBLE);
        findViewById(R.id.div_content).setVisibility(View.GONE);

        progressText = (TextView) findViewById(R.id.progress_text);

        allWordsButton = (Button) findViewById(R.id.practice_btn);
        allWordsButton.setText(R.string.btn_practice);
        allWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPractice(false);
            }
        });
        wrongWordsButton = (Button) findViewById(R.id.practice_wrong_btn);
        wrongWordsButton.setVisibility(View.GONE);
        wrongWordsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPractice(true);
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));

        wordInput = (TextView) findViewById(R.id.edit_input);
        resultText = (TextView) findViewById(R.id.desc_text);

        letterPool = (DragableContainer) findViewById(R.id.command_pool);
        answerContainer = (DragableContainer) findViewById(R.id.command_container);
        containerLayer = (RelativeLayout) findViewById(R.id.container_layer);
        letterPool.setAnswerArea(containerLayer);
        answerContainer.setAnswerArea(containerLayer);

        letterPool.setActivity(this);
        answerContainer.setActivity(this);

        findViewById(R.id.btn_speak).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playCurrentSound(ListeningPracticeActivity.this);
            }
        });

        // Packages whose name contains "bibo" hide the reference button.
        if (getPackageName().contains("bibo")) {
            findViewById(R.id.btn_ref).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_ref).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WordEntryBase p = getCurrentPractice();
                if (p == null) {
                    return;
                }

                AppUtils.quickTranslate(p.getWord(), ListeningPracticeActivity.this);
            }
        });

        // Skips to the next word at once; a skipped word is not added to wrongWords.
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scheduleNext(0);
            }
        });

        // Tapping the answer area plays the tap sound and calls submitLast on the answer
        // container; it does nothing once answered is set.
        answerBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (answered) return;

                if (soundEnabled) {
                    try {
                        if (tapSound != null) {
                            tapSound.start();
                        }
                    } catch (Exception ex) {
                    }
                }

                answerContainer.submitLast();
            }
        });

        // Created here because enqueue and processNext read both lists.
        pendingQueue = new ArrayList<WordTile>();
        doneQueue = new ArrayList<WordTile>();

        findViewById(R.id.div_progress).setVisibility(View.GONE);
        AppUtils.fadeIn(findViewById(R.id.div_progress), 1.0f, 500L);

        // Each player is created in its own try. A failed create leaves the field null or half set
        // without stopping the others, and later starts check for null.
        try {
            tapSound = MediaPlayer.create(this, R.raw.drag_word);
            tapSound.setVolume(0.5f,0.5f);
        } catch (Exception ex) {
        }

        try {
            correctSound = MediaPlayer.create(this, R.raw.correct);
            correctSound.setVolume(0.5f,0.5f);
        } catch (Exception ex) {
        }

        try {
            wrongSound = MediaPlayer.create(this, R.raw.wrong);
            wrongSound.setVolume(0.5f,0.5f);
        } catch (Exception ex) {
        }
    }


    /**
     * Before a run or after results (index < 0), a non-cancelable loading dialog is shown while
     * ListeningDataLoader runs on a new thread. During a run, the user is asked to confirm a
     * restart, and a failing dialog show is ignored.
     */
    @Override
    public final void onBackPressed() {
        if (index < 0) {
            ProgressDialog pr = new ProgressDialog(this);
            pr.setMessage(getString(R.string.loading));
            pr.show();
            pr.setCancelable(false);
            Thread ht = new Thread(new ListeningDataLoader(this, pr));
            ht.start();
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setMessage(R.string.message_restart_confirm).setPositiveButton(R.string.btn_ok,
                    new ListeningRetryClickListener(this)).setNegativeButton(R.string.btn_cancel,
                    null);
            if (!isFinishing())
                try {
                    b.show();
                } catch (Exception ex) {
                }
        }
    }

    /**
     * Shuts down TTS and releases the three players, nulling each one. ttsHelper is closed here
     * only when not finishing, because finish() has already closed it.
     */
    @Override
    protected final void onDestroy() {
        if (soundHelper != null) {
            soundHelper.shutdown();
        }
        try {
            if (correctSound != null) {
                correctSound.release();
                correctSound = null;
            }
        } catch (Exception ex) {
        }

        try {
            if (wrongSound != null) {
                wrongSound.release();
                wrongSound = null;
            }
        } catch (Exception ex) {
        }

        try {
            if (tapSound != null) {
                tapSound.release();
                tapSound = null;
            }
        } catch (Exception ex) {
        }


        if (ttsHelper != null && !isFinishing()) {
            ttsHelper.close();
        }

        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A step still pending from before the pause is replaced by one that runs immediately.
        if (restartPending) {
            scheduleNext(0);
        }
    }

    /**
     * Compares the tiles joined against the word without underscores. A full-length join is judged
     * right or wrong; a shorter one is only checked as a prefix.
     */
    protected final void checkAnswer() {
        WordEntryPractice p = getCurrentPractice();
        if (p == null) {
            return;
        }
        String answer = p.getWord().replace("_","");
        wordInput.setText(answerContainer.joinTiles(answer));
        if (answerContainer.joinTiles(answer).length() ==answer.length()) {
            answered = true;
            if (answerContainer.joinTiles(answer).equals(answer)) {
                answerBackground.setBackgroundResource(R.drawable.answer_correct);
                // wrongAttempts 0 gives 200 ms, 2 gives 400 ms, and 3 or more is capped at 500 ms.
                // The correct sound starts at a third of that (66, 133 or 166 ms) and the word is
                // spoken at the full delay.
                int delay = 0;
                delay = delay + wrongAttempts*100;
                delay = delay + 200;
                if (delay > 500) delay = 500;
                int second_delay = delay / 3;
                if (soundEnabled) {
                    new Handler().postDelayed(new MediaStartRunnable(this), second_delay);
                }

                // Counts the success on the entry itself, before the next step is scheduled.
                p.setNum_correct(p.getNum_correct() + 1);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playCurrentSound(ListeningPracticeActivity.this);
                    }
                }, delay);

                // 1200 ms plus 200 per wrong attempt, capped at 2400: 0 attempts give 1200 and 3
                // give 1800.
                int scheduleDelay = 1200;
                scheduleDelay = scheduleDelay + wrongAttempts*200;
                if (scheduleDelay > 2400) scheduleDelay = 2400;
                scheduleNext(scheduleDelay);

                // Reset only after both delays have used the count.
                wrongAttempts = 0;
            } else {
                // Records the word once, plays the wrong sound and unlocks input so tiles can be
                // moved back. The word is also added to favorites unless the AutoAddDifficultWord
                // preference, default true, is off.
                if (!wrongWords.contains(p)) wrongWords.add(p);
                if (soundEnabled) {
                    new Handler().postDelayed(new SecondaryMediaStartRunnable(this), 250);
                }
                answerBackground.setBackgroundResource(R.drawable.answer_wrong);
                answered = false;

                SharedPreferences mPre = getSharedPreferences("MY_REF", MODE_PRIVATE);

                if (mPre.getBoolean("AutoAddDifficultWord", true)) {
                    p.addItselfToFavorite(this);
                }
            }
        } else {
            // For the word "cat", tiles reading "ca" keep the correct background, while "ct"
            // counts a wrong attempt and plays the wrong sound. Full-length wrong answers never
            // raise wrongAttempts.
            if (answer.startsWith(answerContainer.joinTiles(p.getWord()))) {
                answerBackground.setBackgroundResource(R.drawable.answer_correct);
            } else {
                wrongAttempts++;
                if (soundEnabled) {
                    new Handler().postDelayed(new SecondaryMediaStartRunnable(this), 250);
                }
                answerBackground.setBackgroundResource(R.drawable.answer_wrong);
            }
        }
    }
}
