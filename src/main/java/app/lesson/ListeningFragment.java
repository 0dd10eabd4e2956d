/*
 * Listening practice in which the user hears a sentence from the lesson and rebuilds it by moving
 * shuffled word tiles from a word bank into an answer area. The start button opens the practice
 * view and calls scheduleNextWord, which after a delay advances currentIndex and fills the bank
 * with the next sentence's words. Tile taps go through addWord into a queue that moveNextWord
 * animates one tile at a time, and every tile placed ends in checkAnswer. A correct answer raises
 * and saves listening progress, shows threshold rewards, replays the sentence and schedules the
 * next one. busy blocks input while an answer is judged, and pendingNext lets onResume repost a
 * delayed advance.
 */
package app.lesson;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;
import app.voice.DragListener;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.listeningpractise.DragableContainer;
import text.TextSplitter;
import tile.WordTile;
import reward.RewardHelper;
import resources.FormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ListeningFragment extends LessonPlayFragment implements DragListener {

    private DragableContainer answerArea;
    private DragableContainer wordBank;
    private RelativeLayout containerLayout;
    /**
     * Queue of tiles waiting to be animated; moveNextWord always takes the head.
     */
    private ArrayList<WordTile> remainingWords;
    /**
     * Tiles being moved or already moved; addWord skips a tile found here or in remainingWords so
     * it is never queued twice.
     */
    private ArrayList<WordTile> placedWords;
    MediaPlayer player;
    /**
     * Index into entries of the current sentence; briefly -1 when the start button runs, before
     * scheduleNextWord increments it.
     */
    private int currentIndex = 0;
    /**
     * Set when a full-length answer is judged; a wrong answer clears it at once, while a correct
     * one keeps it set until the next sentence's bank has been shown.
     */
    boolean busy = false;
    /**
     * Ensures only one tile animates at a time; the completion handlers clear it and pull the next
     * queued tile.
     */
    private boolean animating = false;
    /**
     * True from posting an advance until the new bank is ready, so onResume can restart the
     * pending advance.
     */
    boolean pendingNext = false;
    /**
     * Only the 2500 ms advance is posted here, so onResume can cancel it without touching other
     * callbacks.
     */
    private final Handler nextHandler = new Handler();

    TextView percentText;
    TextView nextButton;
    TextView feedbackText;
    TextView finishText;

    /**
     * Plays the current sentence's audio segment, with the start moved 100 earlier than the
     * entry's start time, after pausing any playback. Does nothing when the activity is gone or
     * finishing or the index is out of range.
     */
    static void playCurrentWord(ListeningFragment fragment) {
        LessonActivityV2 activity = (LessonActivityV2) fragment.getActivity();
        if (activity == null || activity.isFinishing() || fragment.entries == null || fragment.currentIndex < 0 || fragment.currentIndex > fragment.entries.size() - 1) {
            return;
        }
        PlayEntry entry = fragment.entries.get(fragment.currentIndex);
        activity.pausePlayback();
        activity.playSegment(entry.getStartTime() - 100, entry.getEndTime(), null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lesson_listening, container, false);
        setTitleRes(R.string.listening);
        super.onCreateView(inflater, container, savedInstanceState);
        rootView.findViewById(R.id.layout_full_sentence).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_practise).setVisibility(View.GONE);

        nextButton = (TextView) rootView.findViewById(R.id.button_next);
        nextButton.setText(R.string.play_lesson);
        FormatUtils.styleTextView(nextButton, this.lesson.getColor(), this.getResources().getDimensionPixelOffset(R.dimen.radius_corner));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FormatUtils.fadeOutView(ListeningFragment.this.rootView.findViewById(R.id.layout_full_sentence));
                FormatUtils.fadeInView(ListeningFragment.this.rootView.findViewById(R.id.layout_practise), 500);
                FormatUtils.fadeInView(ListeningFragment.this.containerLayout, 500);
                // Wraps around after the last sentence. Example with 5 sentences: index 4 becomes
                // 0, then -1, and the delayed step shows sentence 0; index 2 becomes 1 and the
                // step shows sentence 2 again.
                if (ListeningFragment.this.currentIndex >= ListeningFragment.this.entries.size() - 1) {
                    ListeningFragment.this.currentIndex = 0;
                }
                // scheduleNextWord() increments the index again
                ListeningFragment.this.currentIndex--;
                ListeningFragment.this.scheduleNextWord();
            }
        });

        feedbackText = (TextView) rootView.findViewById(R.id.text_feedback);
        feedbackText.setVisibility(View.GONE);
        finishText = (TextView) rootView.findViewById(R.id.text_finish);
        wordBank = (DragableContainer) rootView.findViewById(R.id.layout_word_bank);
        answerArea = (DragableContainer) rootView.findViewById(R.id.layout_answer_area);
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.layout_parent);
        // Both containers share containerLayout, which scheduleNextWord clears before each new
        // sentence.
        wordBank.setOverlay(containerLayout);
        answerArea.setOverlay(containerLayout);
        wordBank.setListener(this);
        answerArea.setListener(this);

        percentText = (TextView) rootView.findViewById(R.id.text_percent);
        percentText.setVisibility(View.VISIBLE);
        percentText.setText(this.lesson.getPercentListeningPractice() + " %");

        rootView.findViewById(R.id.button_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListeningFragment.playCurrentWord(ListeningFragment.this);
            }
        });

        rootView.findViewById(R.id.button_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListeningFragment.this.playSound(R.raw.pop);
                ListeningFragment.this.answerArea.undoLast();
            }
        });

        // Created up front; playSound releases it and makes a new player for every sound.
        player = MediaPlayer.create(this.getActivity(), R.raw.pop);

        // A finished lesson opens with the completion text and a replay label.
        if (this.lesson.getPercentListeningPractice() >= 100) {
            this.finishText.setText(R.string.awesome);
            this.nextButton.setText(R.string.button_replay);
        }

        this.remainingWords = new ArrayList();
        this.placedWords = new ArrayList();
        this.rootView.findViewById(R.id.layout_content).setVisibility(View.GONE);
        AppUtils.fadeIn(this.rootView.findViewById(R.id.layout_content), 1.0f, 500);

        // Resume at the sentence matching the saved progress
        if (!(this.entries == null || this.entries.size() == 0 || this.lesson == null)) {
            // Example: 10 sentences at 40 % gives index 4. That is the first unanswered one,
            // because answering index 3 records (3 + 1) * 100 / 10 = 40. At 100 % the result is
            // 10, which is out of range and resets to 0.
            this.currentIndex = (this.lesson.getPercentListeningPractice() * this.entries.size()) / 100;
            if (this.currentIndex < 0 || this.currentIndex > this.entries.size() - 1) {
                this.currentIndex = 0;
            }
        }

        return this.rootView;
    }

    /**
     * After 2500 ms it hides the feedback and moves to the next sentence, or shows the finish view
     * when the last one is done. Skipped if the fragment is no longer attached by then.
     */
    private void scheduleNextWord() {
        this.pendingNext = true;
        this.nextHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ListeningFragment.this.isAdded()) {
                return;
                }
                ListeningFragment.this.feedbackText.setVisibility(View.GONE);
                // At the last sentence the increment below goes past the end, so no new bank is
                // built. pendingNext is cleared here because the inner delayed step will not run.
                if (ListeningFragment.this.currentIndex >= ListeningFragment.this.entries.size() - 1) {
                    ListeningFragment.this.finishText.setText(R.string.awesome);
                    ListeningFragment.this.nextButton.setText(R.string.button_replay);
                    ListeningFragment.this.answerArea.removeAllViews();
                    ListeningFragment.this.wordBank.removeAllViews();
                    ListeningFragment.this.containerLayout.removeAllViews();
                    FormatUtils.fadeInView(ListeningFragment.this.rootView.findViewById(R.id.layout_full_sentence), 500);
                    FormatUtils.fadeOutView(ListeningFragment.this.rootView.findViewById(R.id.layout_practise));
                    FormatUtils.fadeOutView(ListeningFragment.this.containerLayout);
                    ListeningFragment.this.pendingNext = false;
                }
                ListeningFragment.this.currentIndex++;
                ListeningFragment fragment = ListeningFragment.this;
                if (fragment.entries != null && fragment.currentIndex >= 0 && fragment.currentIndex <= fragment.entries.size() - 1) {
                    ListeningFragment.this.containerLayout.removeAllViews();
                    DragableContainer word_bank = ListeningFragment.this.wordBank;
                    if (word_bank.getChildCount() > 0) {
                        word_bank.removeAllViews();
                    }
                    // Both containers are reset before the new sentence's tiles are added.
                    ListeningFragment.this.answerArea.reset();
                    ListeningFragment.this.wordBank.reset();
                    DragableContainer wordBank = ListeningFragment.this.wordBank;
                    // Runs of whitespace are collapsed to single spaces before the sentence is
                    // split into words.
                    List words = TextSplitter.splitWords((fragment.entries.get(fragment.currentIndex).getName()).replaceAll("\\s+", " "));
                    ArrayList positions = new ArrayList();
                    int number = ((ArrayList) words).size();
                    ArrayList indices = new ArrayList();
                    for (int s1 = 0; s1 < number; s1++) {
                        indices.add(s1);
                    }
                    // Shuffle the word positions for the word bank
                    while (indices.size() > 0) {
                        // Each pass draws one of the remaining positions at random and removes it,
                        // giving a random permutation; for 3 words, for example, [2, 0, 1].
                        int randomIndex = (int) (Math.random() * indices.size());
                        positions.add(indices.get(randomIndex));
                        indices.remove(randomIndex);
                    }
                    // The bank receives the shuffled positions alongside the words in sentence
                    // order.
                    wordBank.addItems(0, positions, words);
                    FormatUtils.fadeInView(ListeningFragment.this.wordBank, 500);
                    // Input is unblocked only 500 ms after the bank starts fading in.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (!ListeningFragment.this.isAdded()) {
                                return;
                            }
                            fragment.pendingNext = false;
                            fragment.busy = false;
                        }
                    }, 500);
                }
            }
        }, 2500);
    }

    /**
     * Ignored while busy; the pop sound plays even for a tile that was already queued or moved.
     */
    public final void addWord(WordTile wordTile) {
        if (!this.busy) {
            this.feedbackText.setVisibility(View.GONE);
            playSound(R.raw.pop);
            if (this.remainingWords.indexOf(wordTile) < 0 && this.placedWords.indexOf(wordTile) < 0) {
                this.remainingWords.add(wordTile);
            }
            moveNextWord();
        }
    }

    /**
     * Takes the tiles the answer area returns for this one, reverses them, and queues each through
     * addWord, so the busy check applies to every tile.
     */
    public final void addWordGroup(WordTile wordTile) {
        if (!this.busy) {
            ArrayList items = this.answerArea.getItemsUpTo(wordTile);
            Collections.reverse(items);
            Iterator it = items.iterator();
            while (it.hasNext()) {
                addWord((WordTile) it.next());
            }
        }
    }

    /**
     * Handles only the head of the queue, and only while no other tile is animating. Each
     * completion handler calls this method again, so the queue drains one tile at a time.
     */
    private void moveNextWord() {
        if (!this.animating && this.remainingWords.size() != 0) {
            WordTile tile = this.remainingWords.get(0);
            this.animating = true;
            // A tile in state 2 is animated into the answer area and switched to state 1; any
            // other tile is switched to state 2 and the answer area is rebuilt without it.
            if (tile.getState() == 2) {
                tile.setState(1);
                // After the move finishes, the answer is checked, the tile is recorded as moved
                // and dequeued, and the next tile is processed. The second handler drops the tile
                // from placedWords again.
                this.answerArea.addItemWithAnimation(tile, new Handler(new Handler.Callback() {
                    public final boolean handleMessage(Message message) {
                        ListeningFragment.this.checkAnswer();
                        ListeningFragment.this.animating = false;
                        ListeningFragment.this.placedWords.add(tile);
                        ListeningFragment.this.remainingWords.remove(tile);
                        ListeningFragment.this.moveNextWord();
                        return false;
                    }
                }), new Handler(new Handler.Callback() {
                    public final boolean handleMessage(Message message) {
                        ListeningFragment.this.placedWords.remove(tile);
                        return false;
                    }
                }));
                return;
            }
            tile.setState(2);
            // Recorded before the answer area is rebuilt so addWord will not queue it again
            // meanwhile; the finish handler removes it.
            this.placedWords.add(tile);
            tile.setFinishHandler(new Handler(new Handler.Callback() {
                public final boolean handleMessage(Message message) {
                    ListeningFragment.this.placedWords.remove(tile);
                    return false;
                }
            }));
            this.answerArea.restartWithout(tile, new Handler(new Handler.Callback() {
                public final boolean handleMessage(Message message) {
                    ListeningFragment.this.animating = false;
                    ListeningFragment.this.remainingWords.remove(tile);
                    // Once the queue is empty, the bank's selection is reset.
                    if (ListeningFragment.this.remainingWords.size() == 0) {
                        ListeningFragment.this.wordBank.resetSelectedItems();
                    }
                    ListeningFragment.this.moveNextWord();
                    return false;
                }
            }));
        }
    }

    protected final void checkAnswer() {
        if (this.entries != null && this.currentIndex >= 0 && this.currentIndex <= this.entries.size() - 1) {
            String str = (this.entries.get(this.currentIndex).getName().trim()).replace(" ", "");
            if (this.answerArea.getAnswerText().length() == str.length()) {
                this.feedbackText.setVisibility(View.VISIBLE);
                this.busy = true;
                if (this.answerArea.getAnswerText().equals(str)) {
                    // Percentage of sentences completed up to this one. Example: index 2 of 8
                    // gives 3 * 100 / 8 = 37. Only a higher value replaces the stored one.
                    int percent = ((currentIndex + 1) * 100) / this.entries.size();
                    int oldPercent = this.lesson.getPercentListeningPractice();
                    if (percent > oldPercent) {
                        // Rewards when crossing the progress thresholds
                        if (oldPercent < 25 && percent >= 25) {
                            RewardHelper.showReward(5, getActivity(), (FrameLayout) rootView.findViewById(R.id.layout_content));
                        }
                        if (oldPercent < 45 && percent >= 45) {
                            RewardHelper.showReward(10, getActivity(), (FrameLayout) rootView.findViewById(R.id.layout_content));
                        }
                        if (oldPercent < 70 && percent >= 70) {
                            RewardHelper.showReward(20, getActivity(), (FrameLayout) rootView.findViewById(R.id.layout_content));
                        }
                        if (oldPercent < 100 && percent >= 100) {
                            RewardHelper.showReward(20, getActivity(), (FrameLayout) rootView.findViewById(R.id.layout_content));
                        }
                        this.lesson.setPercentListen(percent);
                        // The lesson is saved on a background thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                BookmarkDatabase db = new BookmarkDatabase(ListeningFragment.this.getActivity());
                                db.saveLesson(ListeningFragment.this.lesson);
                                db.close();
                            }
                        }).start();
                    }
                    // Animates to the stored value, which can be higher than this sentence's
                    // percentage when replaying.
                    this.animatePercent(this.percentText, this.lesson.getPercentListeningPractice());
                    this.feedbackText.setText(R.string.perfect);
                    this.feedbackText.setTextColor(getResources().getColor(R.color.color_bright_green));
                    playSound(R.raw.congrat);
                    // The sentence replays 100 ms later while the 2500 ms advance runs, and busy
                    // stays set throughout.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ListeningFragment.playCurrentWord(ListeningFragment.this);
                        }
                    }, 100);
                    this.scheduleNextWord();
                    return;
                }
                this.playSound(R.raw.wrong);
                this.feedbackText.setText(R.string.strange);
                this.feedbackText.setTextColor(getResources().getColor(R.color.color_wrong));
                this.busy = false;
            }
        }
    }

    public void onResume() {
        super.onResume();
        // Cancels every callback on nextHandler and posts the advance again, restarting its full
        // 2500 ms delay.
        if (this.pendingNext) {
            this.nextHandler.removeCallbacksAndMessages(null);
            this.scheduleNextWord();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * Releases the previous player and starts a new one at half volume. Any exception from release
     * or creation is swallowed and the sound is not played.
     */
    private void playSound(int resId) {
        try {
            if (this.player != null) {
                this.player.release();
            }
        } catch (Exception e) {}
        try {
            this.player = MediaPlayer.create(this.getActivity(), resId);
            this.player.setVolume(0.5f, 0.5f);
            this.player.start();
        } catch (Exception e) {}
    }
}
