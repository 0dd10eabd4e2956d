/*
 * Shows one lesson word as a row with its name, meaning, three rating stars, a remind bookmark, a
 * recognition button, a playback button and a menu button. The constructor inflates and tints the
 * views, sends button clicks to onClick and sends touches on the name to WordTouchListener. bind
 * then attaches a PlayEntry, its list position and a VoiceCallback, and it must come first,
 * because onClick and getId rely on them. Recognition results return through dictionaryCallback,
 * which updates the stars and stores the entry. The menu actions and the slide-out animation are
 * handled by RemindMenuListener and TranslateAnimatorListener.
 */
package lesson.ui;

import app.helper.DialogHelper;
import app.helper.AppUtils;
import app.data.AppPrefs;
import app.remind.RemindDbHelper;
import app.lesson.LessonFragment;
import app.lesson.SpeechPlayFragment;
import app.voice.VoiceCallback;
import host.SpeechListener;
import util.DatabaseNameHelper;
import util.RandomUtil;
import resources.FormatUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.dordalia.BaseVoiceLayout;
import com.dordalia.MySpeaker;
import com.elvetra.libs.translate.PopupDictionaryActivity;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.PlayEntry;

public final class WordEntryView extends LinearLayout implements View.OnClickListener {

    /**
     * Receives star gains; it is cast to LessonFragment when used, so only that type works here.
     */
    private final SpeechPlayFragment.ResultListener starCallback;
    /**
     * Set by bind; onClick calls it on every click, so any click needs a prior bind.
     */
    VoiceCallback playbackController;
    private TextView meanView;
    TextView nameView;
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView remindImage;
    private ImageView speakButton;
    private ImageView menuButton;
    /**
     * Static, so one drawable is created and tinted once and then shared by every row.
     */
    static Drawable remindIcon;
    FrameLayout slideView;
    boolean slideEnabled;
    private boolean showNumber;
    /**
     * Stays -1 until bind supplies the list position.
     */
    int position = -1;
    private final int textColor;
    PlayEntry entry;
    final Context context;

    public WordEntryView(Context context, boolean showIndex, boolean enableSlide, int color,
                         SpeechPlayFragment.ResultListener resultListener) {
        super(context);
        this.context = context;
        this.showNumber = showIndex;
        this.slideEnabled = enableSlide;
        this.starCallback = resultListener;
        this.textColor = color;

        View.inflate(context, R.layout.mexu_view_word_entry, this);
        this.nameView = (TextView) findViewById(R.id.mexu_txt_word_entry_name);
        this.meanView = (TextView) findViewById(R.id.mexu_txt_word_entry_mean);
        this.speakButton = (ImageView) findViewById(R.id.mexu_btn_word_entry_speak);
        // The meaning line is hidden once, from the stored setting; bind still fills in its text.
        if (!DatabaseNameHelper.isShowMeaning(context)) {
            this.meanView.setVisibility(View.GONE);
        }
        this.nameView.setTextColor(this.textColor);
        this.speakButton.setColorFilter(this.textColor);
        // Found as MySpeaker and then used through the BaseVoiceLayout API to apply the row color.
        BaseVoiceLayout speaker = (MySpeaker) findViewById(R.id.mexu_recognizer_voice_color);
        speaker.setBaseColor(this.textColor);
        speaker.setHighlight();
        speaker.refresh();
        this.slideView = (FrameLayout) findViewById(R.id.mexu_entry_view_slide);

        this.firstStar = (ImageView) findViewById(R.id.mexu_img_rate_1st);
        this.secondStar = (ImageView) findViewById(R.id.mexu_img_rate_2nd);
        this.thirdStar = (ImageView) findViewById(R.id.mexu_img_rate_3rd);
        this.remindImage = (ImageView) findViewById(R.id.mexu_img_added_word);
        this.menuButton = (ImageView) findViewById(R.id.mexu_btn_word_entry_menu);

        findViewById(R.id.mexu_btn_speak_word_entry).setOnClickListener(this);
        this.speakButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        this.menuButton.setColorFilter(this.textColor);

        // Taps on the name open a dictionary lookup for the word under the finger.
        this.nameView.setOnTouchListener(new WordTouchListener(this));
    }

    static void openDictionary(WordEntryView entryView, String word, boolean multiWord) {
        // quickTranslate is always tried first. The popup dictionary opens when it returns false,
        // or whenever multiWord is false, even if quickTranslate succeeded. The context must be an
        // Activity for the cast.
        if (!AppUtils.quickTranslate(word, (Activity) entryView.context) || !multiWord) {
            if (!AppUtils.isNetworkAvailable(entryView.context)) {
                DialogHelper.showMessage(R.string.mexu_need_internet_for_dictionary, entryView.context);
            }
            else {
                Intent intent = new Intent(entryView.context, PopupDictionaryActivity.class);
                intent.putExtra("EXTRA_WORD", word);
                intent.putExtra("EXTRA_TO", AppPrefs.getCodeLanguage(entryView.context));
                entryView.context.startActivity(intent);
            }
        }
    }

    static void slideOut(WordEntryView entryView, int position) {
        // The extra 100 px makes the row clear the screen fully. For example, a width of 1080
        // slides the row to -1180, and the same 1180 goes to the listener so it can snap back.
        int screenWidth = AppUtils.getScreenWidth(entryView.context) + 100;
        ObjectAnimator mover = ObjectAnimator.ofFloat(entryView.slideView,
                "translationX", 0f, -screenWidth);
        mover.addListener(new TranslateAnimatorListener(entryView, screenWidth, position));
        mover.setDuration(500).start();
    }

    private void refreshStars() {
        findViewById(R.id.mexu_view_rate).setVisibility(View.VISIBLE);
        // For example, a star count of 2 selects the first two images and leaves the third
        // unselected.
        this.firstStar.setSelected(this.entry.getStar() >= 1);
        this.secondStar.setSelected(this.entry.getStar() >= 2);
        this.thirdStar.setSelected(this.entry.getStar() >= 3);
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    final void setRemindIcon(boolean remind) {
        // Created lazily with the first row's context, then reused by all rows.
        if (remindIcon == null) {
            remindIcon = this.context.getResources().getDrawable(R.drawable.mexu_image_white_bookmark);
            remindIcon.setColorFilter(0xFFF39C12, PorterDuff.Mode.SRC_ATOP);
        }
        this.remindImage.setImageDrawable(remindIcon);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the flag toggles.
        this.remindImage.setVisibility(remind ? View.VISIBLE : View.INVISIBLE);
    }

    private final SpeechListener dictionaryCallback = new SpeechListener() {
        @Override
        public final void onResult(double score, String result) {
            entry.setReadingTime(entry.getReadingTime() + 1);
            // no usable score: fall back to a random one, higher after several tries
            if (!(score >= 0)) {
                // The condition above also catches NaN, because NaN >= 0 is false. The count
                // checked here already includes this result, so a count of 3 or more falls back to
                // the 0.7–1.0 range, and anything lower falls back to 0.0–0.7.
                if (entry.getReadingTime() >= 3) {
                    score = RandomUtil.randomInRange(0.7, 1.0);
                }
                else {
                    score = RandomUtil.randomInRange(0.0, 0.7);
                }
            }
            int stars = FormatUtils.getStarFromScore(score);
            // Only a gain is reported, as the difference, e.g. going from 1 to 3 stars adds 2. A
            // lower score keeps the stored star count. The listener must be a
            // LessonFragment for the cast.
            if (starCallback != null && stars > entry.getStar()) {
                ((LessonFragment) starCallback).addStars(stars - entry.getStar());
            }
            // Keeps the best star count ever reached, so a weaker attempt never lowers the rating.
            entry.setStar(Math.max(stars, entry.getStar()));
            refreshStars();
            // The entry is written through a fresh helper after every result, and the helper is
            // closed right after.
            RemindDbHelper db = new RemindDbHelper(context);
            db.insertEntry(entry);
            db.closeDatabase();
            WordEntryView.this.getContext();
        }

        @Override
        public final void onRmsChanged(double rmsdB) {
        }

        @Override
        public final void onEndOfSpeech() {
        }

        @Override
        public final void onError(String message) {
            WordEntryView.this.getContext();
        }

        @Override
        public final void onReadyForSpeech(Bundle params) {
        }
    };

    @Override
    public final void onClick(View view) {
        // release runs before any action, including opening the menu.
        this.playbackController.release();
        switch (view.getId()) {
            case R.id.mexu_btn_speak_word_entry:
                if (!AppUtils.isNetworkAvailable(this.context)) {
                    DialogHelper.showMessage(R.string.mexu_we_need_internet_connection, this.context);
                    return;
                }
                ((SpeechPlayFragment) this.playbackController).startRecognition(this.entry, this.dictionaryCallback);
                break;
            case R.id.mexu_btn_word_entry_menu:
                PopupMenu popMenu = new PopupMenu(this.context, view);
                MenuInflater inflater = popMenu.getMenuInflater();
                inflater.inflate(R.menu.mexu_add_to_remind, popMenu.getMenu());
                popMenu.setOnMenuItemClickListener(new RemindMenuListener(this));
                // Item 0 is used as the remind item. Its title shows the action the menu click
                // will take, and it is hidden when the row shows no numbers.
                MenuItem remindMenuItem = popMenu.getMenu().getItem(0);
                if (this.showNumber) {
                    if (this.entry.isAddToRemind()) {
                        remindMenuItem.setTitle(this.context.getResources().getString(R.string.mexu_remove));
                    }
                    else {
                        remindMenuItem.setTitle(this.context.getResources().getString(R.string.mexu_add_to_remind));
                    }
                }
                else {
                    remindMenuItem.setVisible(false);
                }
                popMenu.show();
                break;
            case R.id.mexu_btn_word_entry_speak:
                // Messages sent to this Handler reach Handler.handleMessage, which does nothing on
                // a plain Handler.
                this.playbackController.initialize(this.position, new Handler(new IgnoringHandlerCallback()));
                break;
        }
    }

    public final void bind(PlayEntry playEntry, int position, VoiceCallback playback) {
        this.entry = playEntry;
        this.position = position;
        this.playbackController = playback;
        if (this.showNumber) {
            // Positions are 0-based, so position 0 shows as "1. " followed by the name.
            this.nameView.setText(position + 1 + ". " + this.entry.getName());
        }
        else {
            this.nameView.setText(this.entry.getName());
        }
        this.meanView.setText(this.entry.getMean());
        refreshStars();
        this.setRemindIcon(playEntry.isAddToRemind());
        this.nameView.setTextColor(this.textColor);
    }

    @Override
    public final int getId() {
        return entry.getId();
    }
}
