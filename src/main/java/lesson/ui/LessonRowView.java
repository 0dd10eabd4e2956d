/*
 * Shows one lesson in a list: bind fills the title, favorite star and progress wheels from a
 * LessonEntry, and clicks on the title, star or a skill button all go to handleClick. handleClick
 * starts LessonActivityV2 on a fragment number, starts a MexuDataTask whose result reaches
 * resultHandler and opens a conversation or game screen, toggles the favorite, or shows a locked
 * dialog offering a coin purchase. Each skill button unlocks with enough progress in a preceding
 * skill or any progress of its own. bind must run before any click, since handleClick and
 * resultHandler read lesson.
 */
package lesson.ui;

import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.helper.StorageUtil;
import app.prefs.MexuDataTask;

import adapters.LessonAdapter;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.MexuGameHomeActivity;
import com.elvetra.mexu.MexuProConversation;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.EntryProPlay;
import com.elvetra.mexu.entry.LessonEntry;

import java.io.File;
import java.util.ArrayList;

import lib.com.todddavies.components.progressbar.ProgressWheel;

public final class LessonRowView
        extends LinearLayout
        implements View.OnClickListener {

    Context context;
    LessonEntry lesson;
    int position;
    LessonAdapter listener;
    /**
     * When true, unfavoriting slides the row off screen and SwipeEndListener has listener remove
     * it.
     */
    private boolean animateOnUnfavorite;
    View rootView;
    /**
     * Chooses which screen resultHandler opens; handleClick sets it just before starting the task,
     * and it is read when the result arrives.
     */
    boolean gameMode;
    //region Subviews
    TextView titleView;
    ImageView favoriteIcon;
    View vocabularyButton;
    View listeningButton;
    View readingButton;
    View talkButton;
    View gameButton;
    ProgressWheel listeningWheel;
    ProgressWheel listeningPracticeWheel;
    ProgressWheel readingWheel;
    ProgressWheel talkWheel;
    ProgressWheel gameWheel;

    /**
     * Created with no Looper, so it delivers on the looper of the thread that constructs the row;
     * every path returns false, so Handler's own handleMessage also runs.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            if (getContext() == null)
                return false;

            // lesson and gameMode are read when this message arrives, not when the task started,
            // so they reflect the row's binding at that moment.
            WebserviceMess result = (WebserviceMess) msg.obj;

            if (result == null || result.getData() == null) {
                DialogHelper.showMessage(R.string.error_get_data, getContext());
                return false;
            }

            EntryProLesson entryProLesson = new EntryProLesson();
            entryProLesson.setName(lesson.getEn());
            entryProLesson.setId(lesson.getId());
            entryProLesson.setCate_id(lesson.getCate_id());
            entryProLesson.setMd5(lesson.getMd5());
            //set mp3 path
            File tf = StorageUtil.findCacheFile(context, "audio", lesson.getMd5());
            if (tf != null) {
                entryProLesson.setMp3(tf.getAbsolutePath());
            }

            ArrayList<GameWordEntry> data = (ArrayList<GameWordEntry>) result.getData();

            Intent intent;
            if (gameMode) {
                intent = new Intent(context, MexuGameHomeActivity.class);
                intent.putExtra("IS_GAME_CONVERSATION", true);
                intent.putExtra("entries", data);
                intent.putExtra("EXTRA_FILE_SOUND_NAME", lesson.getMd5());
                intent.putExtra("EXTRA_FOLDER_SOUND_NAME", "audio");
                intent.putExtra("font_size", 25);
            } else {
                intent = new Intent(context, MexuProConversation.class);

                ArrayList<EntryProPlay> entries = new ArrayList<EntryProPlay>();
                // The first two items are skipped, e.g. 5 items give 3 EntryProPlay entries, and
                // fewer than 3 items give an empty list.
                for (int i = 2; i < data.size(); i++) {
                    entries.add(new EntryProPlay(data.get(i)));
                }

                intent.putExtra("entries", entries);
            }

            intent.putExtra("filename", lesson.getFileName());
            intent.putExtra("entry", entryProLesson);

            context.startActivity(intent);

            return false;
        }
    });

    public LessonRowView(Context context, LessonAdapter listener) {
        super(context);

        animateOnUnfavorite = false;
        // Only a starting value; handleClick overwrites it before each task.
        gameMode = true;
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a non-null root attaches to and returns that root, so rootView is the row
        // itself.
        rootView = inflater.inflate(R.layout.lesson_row_layout, this);

        titleView = findViewById(R.id.titleView);
        // The title and star share onClick with the skill buttons; the wheels get no listener.
        titleView.setOnClickListener(this);
        favoriteIcon = findViewById(R.id.favoriteIcon);
        favoriteIcon.setOnClickListener(this);
        vocabularyButton = findViewById(R.id.vocabularyButton);
        listeningButton = findViewById(R.id.listeningButton);
        readingButton = findViewById(R.id.readingButton);
        talkButton = findViewById(R.id.talkButton);
        gameButton  = findViewById(R.id.gameButton);
        vocabularyButton.setOnClickListener(this);
        listeningButton.setOnClickListener(this);
        readingButton.setOnClickListener(this);
        talkButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);

        listeningWheel = findViewById(R.id.listeningWheel);
        listeningPracticeWheel = findViewById(R.id.listeningPracticeWheel);
        readingWheel = findViewById(R.id.readingWheel);
        talkWheel = findViewById(R.id.talkWheel);
        gameWheel = findViewById(R.id.gameWheel);
    }

    final void handleClick(int id) {
        // Handle the click for the current view
        Intent intent = new Intent(context, LessonActivityV2.class);
        // If LessonActivityV2 is already in the task, the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("entry", lesson);

        // Percent needed in the previous skill to unlock a skill, and the unlock price in coins
        Integer higherRequirement = 30;
        Integer lowerRequirement = 20;
        // Each locked message passes its threshold, the skill name and this price to
        // msg_lock_skill_price.
        Integer unlockPrice = 5;


        switch (id) {
            case R.id.listeningButton:
                // Example: listening 25 passes 25 >= 20 and opens fragment 2; listening 10 with no
                // practice progress shows the locked dialog.
                if (lesson.getPercentListening() >= lowerRequirement || lesson.getPercentListeningPractice() != 0) {
                    intent.putExtra("fragment", 2);
                } else {
                    showLockedDialog(R.id.listeningButton, context.getString(R.string.msg_lock_skill_price, lowerRequirement, context.getString(R.string.skill_listening_practice), unlockPrice));
                    return;
                }
                break;
            case R.id.readingButton:
                // Reading and game return without starting LessonActivityV2; their screen is
                // opened later by resultHandler from the task's message with id 4.
                if (lesson.getPercentListeningPractice() >= higherRequirement || lesson.getPercentReading() != 0) {
                    WebserviceMess mess = new WebserviceMess();
                    mess.setMessId(4);
                    mess.setData(lesson);
                    gameMode = false;
                    new MexuDataTask(context, resultHandler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showLockedDialog(R.id.readingButton, context.getString(R.string.msg_lock_skill_price, higherRequirement, context.getString(R.string.skill_reading), unlockPrice));
                }

                return;
            case R.id.talkButton:
                // Talk needs 20% reading or any talk progress and opens fragment 4.
                if (lesson.getPercentReading() >= lowerRequirement || lesson.getPercentTalk() != 0) {
                    intent.putExtra("fragment", 4);
                } else {
                    showLockedDialog(R.id.talkButton, context.getString(R.string.msg_lock_skill_price, lowerRequirement, context.getString(R.string.TALKING), unlockPrice));
                    return;
                }
                break;
            case R.id.gameButton:
                // Same rule as the game wheel color in bind: talk of 20 or more, or any game
                // progress.
                if (lesson.getPercentTalk() >= lowerRequirement || lesson.getPercentGame() != 0) {
                    WebserviceMess mess = new WebserviceMess();
                    mess.setMessId(4);
                    mess.setData(lesson);
                    gameMode = true;
                    new MexuDataTask(context, resultHandler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    showLockedDialog(R.id.gameButton, context.getString(R.string.msg_lock_skill_price, lowerRequirement, context.getString(R.string.sklg), unlockPrice));
                }
                return;
            case R.id.vocabularyButton:
            case R.id.titleView:
                // Vocabulary and the title have no lock and always open fragment 1.
                intent.putExtra("fragment", 1);
                break;
            case R.id.favoriteIcon:
                // The star toggles the flag, redraws the icon and saves the lesson at once,
                // without opening any screen.
                lesson.setFavorite(!lesson.isFavorite());

                if (lesson.isFavorite())
                    favoriteIcon.setImageResource(R.drawable.ic_star_green);
                else
                    favoriteIcon.setImageResource(R.drawable.ic_star_gray);

                //save to database
                BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(context);
                bookmarkDatabase.saveLesson(lesson);
                bookmarkDatabase.close();

                if (animateOnUnfavorite && !lesson.isFavorite()) {
                    // The extra 100 on top of the screen width carries the row past the left edge;
                    // over 500 ms translationX goes from 0 to -width.
                    int width = AppUtils.getScreenWidth(context) + 100;
                    ObjectAnimator animController = ObjectAnimator.ofFloat(rootView,
                            "translationX", 0, -width);
                    animController.addListener(new SwipeEndListener(this, width));
                    animController.setDuration(500).start();
                }

                return;
            default:
                return;
        }
        // Reached only for listening, talk, vocabulary and the title; every other case returns
        // earlier.
        context.startActivity(intent);
    }

    /**
     * The id goes to CoinPurchaseListener so a purchase unlocks that same skill; cancel only
     * dismisses.
     */
    private void showLockedDialog(int id, String mess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.locked);
        builder.setMessage(mess);

        builder.setPositiveButton(context.getResources().getString(R.string.get_coin, 5), new CoinPurchaseListener(this, id));
        builder.setNegativeButton(R.string.dialog_cancel, new DismissClickListener());
        builder.show();
    }


    public final void bind(LessonEntry lesson, int position) {
        this.lesson = lesson;
        this.position = position;

        if (lesson.isFavorite())
            favoriteIcon.setImageResource(R.drawable.ic_star_green);
        else
            favoriteIcon.setImageResource(R.drawable.ic_star_gray);

        // position is zero-based, so position 0 shows as "1. " followed by getEn().
        titleView.setText((position + 1) + ". " + this.lesson.getEn());
        titleView.setTextColor(this.lesson.getColor());
        //setup the seekBars animation/progress
        // Listening wheel color
        this.listeningWheel.setProgress((int) (lesson.getPercentListening() * 3.6));
        // Color bands: below 25 uses 0xFFF44336, below 70 uses 0xFFE6AC00, else 0xFF4CAF50; the
        // next wheels add 0xFFB1B1B1 for exactly 0.
        if (lesson.getPercentListening() < 25) {
            this.listeningWheel.setCircleColor(0xFFF44336);
        } else if (lesson.getPercentListening() < 70) {
            this.listeningWheel.setCircleColor(0xFFE6AC00);
        } else {
            this.listeningWheel.setCircleColor(0xFF4CAF50);
        }

        if (lesson.getPercentListeningPractice() > 1) {
            this.listeningPracticeWheel.setProgress((int) (lesson.getPercentListeningPractice() * 3.6));
        } else {
            this.listeningPracticeWheel.setProgress(0);
        }
        if (lesson.getPercentListeningPractice() == 0) {
            this.listeningPracticeWheel.setCircleColor(0xFFB1B1B1);
        } else if (lesson.getPercentListeningPractice() < 25) {
            this.listeningPracticeWheel.setCircleColor(0xFFF44336);
        } else if (lesson.getPercentListeningPractice() < 70) {
            this.listeningPracticeWheel.setCircleColor(0xFFE6AC00);
        } else {
            this.listeningPracticeWheel.setCircleColor(0xFF4CAF50);
        }
        // Listening practice color
        if (lesson.getPercentListening() >= 20) {
            this.listeningPracticeWheel.setCircleColor(0xFFF44336);
        }
        //Reading wheel progress
        if (lesson.getPercentReading() > 1) {
            this.readingWheel.setProgress((int) (lesson.getPercentReading() * 3.6));
        } else {
            this.readingWheel.setProgress(0);
        }
        //Reading wheel color
        if (lesson.getPercentReading() == 0) {
            this.readingWheel.setCircleColor(0xFFB1B1B1);
        } else if (lesson.getPercentReading() < 25) {
            this.readingWheel.setCircleColor(0xFFF44336);
        } else if (lesson.getPercentReading() < 70) {
            this.readingWheel.setCircleColor(0xFFE6AC00);
        } else {
            this.readingWheel.setCircleColor(0xFF4CAF50);
        }
        // Reading wheel activated when percent listening practice >=30%
        if (lesson.getPercentListeningPractice() >= 30) {
            this.readingWheel.setCircleColor(0xFFF44336);
        }
        // Talk wheel color
        if (lesson.getPercentTalk() > 1) {
            this.talkWheel.setProgress((int) (lesson.getPercentTalk() * 3.6));
        } else {
            this.talkWheel.setProgress(0);
        }

        if (lesson.getPercentTalk() == 0) {
            this.talkWheel.setCircleColor(0xFFB1B1B1);
        } else if (lesson.getPercentTalk() < 25) {
            this.talkWheel.setCircleColor(0xFFF44336);
        } else if (lesson.getPercentTalk() < 70) {
            this.talkWheel.setCircleColor(0xFFE6AC00);
        } else {
            this.talkWheel.setCircleColor(0xFF4CAF50);
        }
        // Replaces the talk color once reading reaches the 20 that handleClick requires for talk.
        if (lesson.getPercentReading() >= 20) {
            this.talkWheel.setCircleColor(0xFFF44336);
        }

        // Game wheel
        this.gameWheel.setProgress(0);
        if (lesson.getPercentTalk() >= 20 || lesson.getPercentGame() > 0) {
            this.gameWheel.setCircleColor(0xFF4CAF50);
        }else {
            this.gameWheel.setCircleColor(0xFFB1B1B1);
        }
 }

    public final void setAnimateOnUnfavorite(boolean animateOnUnfavorite) {
        // Read by handleClick's favorite branch, so it takes effect on the next unfavorite.
        this.animateOnUnfavorite = animateOnUnfavorite;
    }

    @Override
    public final void onClick(View view) {
        // Every clickable child's view id is the case key in handleClick.
        handleClick(view.getId());
    }
}
