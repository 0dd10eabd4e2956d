/*
 * Result screen that averages the listening, reading and talk scores of the stored lessons and
 * shows them as three growing bars with counting labels, a written summary, and backup and rewards
 * buttons. onCreateView hides the bars and records the bar height once it is laid out. onStart
 * loads the averages on a worker thread and sends message 0 to handler2, which colours the bars
 * and runs playEntranceAnimation and updateSummary. The three countdown classes count the labels
 * up and are cancelled in onDetach. The backup dialog hands its buttons to the Backup and
 * CancelBackup listener classes, which read userData, mexuUser and lastBackupText from here.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.bookmark.BookmarkDatabase;
import app.data.AppPrefs;
import app.helper.UserPrefs;
import app.voice.CountDownTimer2;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.entry_account.UserData;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry_account.MexuUser;
import com.elvetra.mexu.gamecenter.AwardListActivity;

import java.util.ArrayList;

public class LessonResultFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Bar colours picked in handler2: poor for a score up to 25, fair up to 45, good above that.
     */
    int colorGood = 0xff4caf50;
    int colorPoor = 0xfff44336;
    int colorFair = 0xffffc107;

    TextView listeningText, readingText, talkText;
    private View listeningBar, readingBar, talkBar;
    private View rootView;

    private CountDownTimer2 listeningTimer, readingTimer, talkTimer;
    /**
     * Pixel height of the listening bar, taken by the layout listener in onCreateView; it is the
     * full bar length and the distance the labels travel in playEntranceAnimation.
     */
    float barHeight = 0f;
    /**
     * Averages set by loadLessonStats. Listening keeps its fraction, while reading and talk are
     * truncated to whole numbers. All stay 0 when there are no lessons.
     */
    float listeningPercent = 0f;
    int readingPercent = 0, talkPercent = 0;
    private TextView summaryText;
    TextView lastBackupText;
    /**
     * Loaded in onCreateView; BackupDoneClickListener writes lastTimeBackup into this object and
     * saves it.
     */
    UserData userData;
    MexuUser mexuUser;

    /**
     * Grows each bar up to its score and moves its label over one second, then starts a counter
     * for each score above zero. Example: reading 60 scales the bar from 0.01 to 0.6 and moves the
     * label's Y offset from barHeight to 0.4 × barHeight.
     */
    static void playEntranceAnimation(LessonResultFragment2 frag) {
        // With the pivot at the bottom edge, scaling grows the bars upward.
        frag.listeningBar.setPivotY(frag.barHeight);
        frag.readingBar.setPivotY(frag.barHeight);
        frag.talkBar.setPivotY(frag.barHeight);

        frag.listeningText.setVisibility(View.VISIBLE);
        frag.readingText.setVisibility(View.VISIBLE);
        frag.talkText.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        // A score of 0 is drawn as 1% so the bar still shows a sliver. Listening is cast to int
        // for the bar, so 33.7 scales it to 0.33, while its label still moves by 33.7% of
        // barHeight.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(frag.listeningBar, View.SCALE_Y, 0.01f, ((int) frag.listeningPercent == 0 ? 1 : (int) frag.listeningPercent) / 100f),
                ObjectAnimator.ofFloat(frag.readingBar, View.SCALE_Y, 0.01f, (frag.readingPercent == 0 ? 1 : frag.readingPercent) / 100f),
                ObjectAnimator.ofFloat(frag.talkBar, View.SCALE_Y, 0.01f, (frag.talkPercent == 0 ? 1 : frag.talkPercent) / 100f),
                ObjectAnimator.ofFloat(frag.listeningText, View.TRANSLATION_Y, frag.barHeight, frag.barHeight * (1 - frag.listeningPercent / 100.f)),
                ObjectAnimator.ofFloat(frag.readingText, View.TRANSLATION_Y, frag.barHeight, frag.barHeight * (1 - frag.readingPercent / 100.f)),
                ObjectAnimator.ofFloat(frag.talkText, View.TRANSLATION_Y, frag.barHeight, frag.barHeight * (1 - frag.talkPercent / 100.f)));
        animatorSet.setDuration(1000).start();

        // No counter runs for a zero score, so that label's text is not set here.
        if (frag.listeningPercent > 0f) {
            frag.listeningTimer = new ListeningCountdown2(frag, 1000);
            frag.listeningTimer.start();
        }
        if (frag.readingPercent > 0) {
            frag.readingTimer = new ReadingCountdown2(frag, 1000);
            frag.readingTimer.start();
        }
        if (frag.talkPercent > 0) {
            frag.talkTimer = new TalkCountdown2(frag, 1000);
            frag.talkTimer.start();
        }
    }

    Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // A screen left before the stats arrived has nothing to draw them on.
            if (!isAdded()) return false;
            // The thresholds are inclusive: 25 is poor, 45 fair and 46 good; listening is a float,
            // so 45.5 is already good.
            if (listeningPercent <= 25) {
                listeningBar.setBackgroundColor(colorPoor);
            } else if (listeningPercent <= 45) {
                listeningBar.setBackgroundColor(colorFair);
            } else {
                listeningBar.setBackgroundColor(colorGood);
            }

            if (readingPercent <= 25) readingBar.setBackgroundColor(colorPoor);
            else if (readingPercent <= 45) readingBar.setBackgroundColor(colorFair);
            else readingBar.setBackgroundColor(colorGood);
            if (talkPercent <= 25) talkBar.setBackgroundColor(colorPoor);
            else if (talkPercent <= 45) talkBar.setBackgroundColor(colorFair);
            else talkBar.setBackgroundColor(colorGood);

            playEntranceAnimation(LessonResultFragment2.this);
            updateSummary(LessonResultFragment2.this);
            return false;
        }
    });

    /**
     * Builds the summary from a weighted score out of 100 when each input is in 0..100. Above 80
     * it shows the good-result text; otherwise it lists every topic under 80. Example: listening
     * 50.0, reading 90 and talk 70 give (50 + 360 + 350) / 10 = 76, so the text names listening
     * and talk.
     */
    static void updateSummary(LessonResultFragment2 activity) {
        // weighted score: listening x1, reading x4, talk x5
        int overall = (int) activity.listeningPercent + activity.readingPercent * 4 + activity.talkPercent * 5;
        // Integer division: 809 becomes 80, which is not above 80.
        overall = overall / 10;
        String summary;
        if (overall > 80) {
            summary = activity.getString(R.string.result_good);
        } else {
            String wrong = "";
            if (activity.listeningPercent < 80) {
                wrong += activity.getString(R.string.result_topic_listening);
            }
            if (activity.readingPercent < 80) {
                // A comma goes in only when an earlier topic was already added, so the list never
                // starts with one.
                if (activity.listeningPercent < 80) wrong += ", ";
                wrong += activity.getString(R.string.result_topic_reading);
            }
            if (activity.talkPercent < 80) {
                if (activity.listeningPercent < 80 || activity.readingPercent < 80) wrong += ", ";
                wrong += activity.getString(R.string.result_topic_talk);
            }

            // When all three scores are exactly 80 the overall is 80, so this branch runs with an
            // empty topic list.
            summary = activity.getString(R.string.result_bad, wrong);
        }
        activity.summaryText.setText(summary);
    }

    /**
     * Rounds half up for non-negative values and pads single digits with a leading space, so the
     * label width stays steady while counting: 4.2 gives " 4" and 9.6 gives "10".
     */
    static String formatPercent(LessonResultFragment2 activity, float percent) {
        String prefix = "";
        int percentInt = (int) (percent + 0.5f);
        if (percentInt < 10) prefix = " ";
        return prefix + (percentInt);
    }

    @Override
    public void onDetach() {
        // Stops the counters so no tick writes to the labels after the fragment has left its
        // activity.
        if (listeningTimer != null) {
            listeningTimer.cancel();
        }
        if (readingTimer != null) {
            readingTimer.cancel();
        }
        if (talkTimer != null) {
            talkTimer.cancel();
        }
        super.onDetach();
    }

    /**
     * Runs on the worker thread started in onStart. The database is closed before averaging.
     * Listening uses float division, while reading and talk use integer division: reading 10, 20
     * and 20 over three lessons gives 50 / 3 = 16.
     */
    protected final void loadLessonStats() {
        BookmarkDatabase helper = new BookmarkDatabase(getActivity());
        ArrayList<LessonEntry> allLessons = helper.getAllLessons();
        helper.close();

        // With no lessons the averages keep their previous values (0 on the first load), and
        // handler2 still draws them.
        if (allLessons.size() == 0) return;

        int listeningTotalPercent = 0, readingTotalPercent = 0, talkTotalPercent = 0;
        for (LessonEntry lesson : allLessons) {
            listeningTotalPercent += lesson.getPercentListeningPractice();
            readingTotalPercent += lesson.getPercentReading();
            talkTotalPercent += lesson.getPercentTalk();
        }
        listeningPercent = listeningTotalPercent * 1.f / allLessons.size();
        readingPercent = readingTotalPercent / allLessons.size();
        talkPercent = talkTotalPercent / allLessons.size();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // Opens a prompt whose "do later" button goes to CancelBackupClickListener and whose
            // confirm button goes to BackupClickListener; both reuse this same dialog for the
            // later steps.
            case R.id.btnBackup:
                new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                        .setCustomImage(R.drawable.progress_bar1)
                        .setTitleText(getString(R.string.backup_title))
                        .setContentText(getString(R.string.backup_confirm_text))
                        .setCancelText(getString(R.string.do_later))
                        .setConfirmText(getString(R.string.close))
                        .showCancelButton(true)
                        .setCancelClickListener(new CancelBackupClickListener(this))
                        .setConfirmClickListener(new BackupClickListener(this))
                        .show();
                break;
            case R.id.btnRewards:
                startActivity(new Intent(getActivity(), AwardListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("KEY_LEVEL");
        }
        if (savedInstanceState != null) {
            savedInstanceState.getInt("KEY_LEVEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_result2, container, false);
        rootView.setBackgroundColor(getResources().getColor(R.color.primary_bg));

        super.onCreateView(inflater, container, savedInstanceState);

        listeningText = (TextView) rootView.findViewById(R.id.listening_score);
        readingText = (TextView) rootView.findViewById(R.id.reading_score);
        talkText = (TextView) rootView.findViewById(R.id.talk_score);
        summaryText = (TextView) rootView.findViewById(R.id.result_summary);
        TextView progressText = (TextView) rootView.findViewById(R.id.progress);
        progressText.setVisibility(View.GONE);
        listeningBar = rootView.findViewById(R.id.listening_score_bar);
        readingBar = rootView.findViewById(R.id.reading_score_bar);
        talkBar = rootView.findViewById(R.id.talk_score_bar);
        lastBackupText = (TextView) rootView.findViewById(R.id.last_backup);

        rootView.findViewById(R.id.btnBackup).setOnClickListener(this);

        // The rewards button is wired only for the "vi" language code; for any other language it
        // is hidden.
        if (AppPrefs.getCodeLanguage(getActivity()).equals("vi")) {
            rootView.findViewById(R.id.btnRewards).setOnClickListener(this);
        } else {
            rootView.findViewById(R.id.btnRewards).setVisibility(View.GONE);
        }

        userData = (UserData) UserPrefs.getUser(getActivity());
        // Nothing is stored before the first sign-in: the page then shows a signed-out user's.
        if (userData == null) userData = new UserData();
        mexuUser = new MexuUser(userData);

        rootView.findViewById(R.id.result_hint).setVisibility(View.GONE);

        // Bars start collapsed and labels hidden until playEntranceAnimation reveals them.
        listeningBar.setScaleY(0f);
        readingBar.setScaleY(0f);
        talkBar.setScaleY(0f);

        listeningText.setVisibility(View.INVISIBLE);
        readingText.setVisibility(View.INVISIBLE);
        talkText.setVisibility(View.INVISIBLE);

        // A null or empty stored date shows the never-backed-up text instead.
        lastBackupText.setText(userData.lastTimeBackup != null && !userData.lastTimeBackup.equals("") ? userData.lastTimeBackup : getString(R.string.status_never_backup));

        // The height is known only after layout; the listener reads it once and removes itself, so
        // later layouts don't run it again.
        ViewTreeObserver observer = listeningBar.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                barHeight = listeningBar.getHeight();
                listeningBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reads the database off the main thread. Message 0 then colours the bars and starts the
        // animation and the summary through handler2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadLessonStats();
                // Sent even when there are no lessons, so the bars and the summary are drawn
                // either way.
                handler2.sendEmptyMessage(0);
            }
        }).start();
    }
}
