/*
 * Runs a speaking drill over a dialogue: the user picks a left or right character, the lesson
 * audio plays the other lines, and speech recognition checks the user's own lines. Most delayed
 * steps capture the integer generation when scheduled and do nothing if it has changed since, so
 * bumping it cancels pending work. A finished audio segment or a recognition result calls
 * bumpGeneration, which runs advance 1300 ms later. advance moves entryIndex on and calls
 * playCurrentEntry, which either plays audio or starts listening, closing the loop. Scored answers
 * raise the lesson's talk percent through addProgress, which shows rewards at thresholds and saves
 * progress on a timer thread.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import com.dordalia.MySpeaker;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import com.elvetra.mexu.animation.Mexu;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.entry.TopicEntry;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import host.SpeechListener;
import app.prefs.AppPreferences;
import reward.RewardHelper;
import resources.FormatUtils;
import app.voice.SpeechRecognizerHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class SpeakingQuizFragment extends LessonPlayFragment {
    /**
     * Zero, used as the first index of entries, as the start and end defaults in playCurrentEntry,
     * and as the key for the left-side entry list.
     */
    public static final int UNSET = 0;
    private ImageView cancelButton;
    /**
     * The entry at entryIndex while a round plays, or null when the index is out of range or the
     * round is reset; onActivityResult scores against it.
     */
    private PlayEntry currentEntry;
    private TextView percentText;
    private ImageView micButton;
    private TextView wordText;
    Mexu leftCharacter;
    Mexu rightCharacter;
    /**
     * Per-side lists built in onCreate; the character click handlers copy one of them into entries
     * when a side is chosen.
     */
    ArrayList<PlayEntry> leftEntries;
    ArrayList<PlayEntry> rightEntries;
    TextView hintText;
    SpeechRecognizerHelper recognizer;
    MySpeaker speaker;
    /**
     * Subtracted from or combined with half the screen width to give the chosen character's target
     * translationX in the slide animations.
     */
    float leftOffset;
    float rightOffset;
    /**
     * Round state: 1 idle, 2 a round is playing or listening, 4 stopped from the mic button, 5
     * during a side swap animation.
     */
    int state = 1;
    /**
     * Position in entries: -1 plays the opening audio, entries.size() plays the closing audio, and
     * any value past that ends the round.
     */
    private int entryIndex = UNSET;
    /**
     * Consecutive recognition errors on the current line; any result resets it to zero.
     */
    private int errorCount = 0;
    // Bumped to invalidate callbacks that were scheduled for an earlier round
    int generation = 0;
    /**
     * Chosen character: -1 none yet, 0 left, 1 right. It is compared with each entry's getGender
     * to tell the user's lines from the played ones.
     */
    int side = -1;


    /**
     * Receives results from the in-app recognizer and, through onActivityResult, from the system
     * recognizer.
     */
    SpeechListener recognitionListener = new SpeechListener() {
        int generation;

        @Override
        public final void onResult(double score, String text) {
            int oldGen = SpeakingQuizFragment.this.generation;
            if (this.generation != SpeakingQuizFragment.this.generation) {
                return;
            }
            // Stars from the similarity score. Entries at or below the halfway index earn one
            // less: with 10 entries, index 5 gets stars minus 1 and index 6 gets the full count.
            int points = FormatUtils.scoreToStars(score);
            int percent = SpeakingQuizFragment.this.lesson.getPercentTalk();
            int total = SpeakingQuizFragment.this.entries.size();
            if (SpeakingQuizFragment.this.entryIndex <= total / 2) {
                points--;
            }
            // Zero or negative points, which the halfway penalty can produce, add nothing.
            if (points > 0) {
                SpeakingQuizFragment.this.addTaps(points);
                SpeakingQuizFragment.this.addProgress(points);
            }
            SpeakingQuizFragment.this.speaker.onResult(score, text);
            // Schedules advance in 1300 ms; then the recognizer is torn down and a fresh one is
            // created for the next line.
            SpeakingQuizFragment.bumpGeneration(SpeakingQuizFragment.this);
            SpeakingQuizFragment.this.errorCount = 0;
            SpeakingQuizFragment.this.recognizer.stopListening();
            SpeakingQuizFragment.this.recognizer.destroy();
            SpeakingQuizFragment.this.recognizer = new SpeechRecognizerHelper(SpeakingQuizFragment.this.getActivity());
        }

        @Override
        public final void onEndOfSpeech() {
            if (this.generation != SpeakingQuizFragment.this.generation) {
                return;
            }
            Objects.requireNonNull(SpeakingQuizFragment.this.speaker);
        }

        @Override
        public final void onError(String error) {
            if (this.generation != SpeakingQuizFragment.this.generation) {
                return;
            }
            SpeakingQuizFragment.this.speaker.onError(error);
            SpeakingQuizFragment.this.errorCount++;
            // A first miss steps entryIndex back so the coming advance retries the same line; a
            // second miss resets the count and lets advance move on. Two misses on index 3 go 3 →
            // 2 → 3 again, then 3 → 4.
            if (SpeakingQuizFragment.this.errorCount > 1) {
                SpeakingQuizFragment.this.errorCount = SpeakingQuizFragment.UNSET;
            } else {
                SpeakingQuizFragment.this.entryIndex--;
                SpeakingQuizFragment.this.wordText.setText(R.string.msg_not_hear_the_word);
                FormatUtils.animateIn(SpeakingQuizFragment.this.wordText, 200);
            }
            // Both branches schedule an advance.
            SpeakingQuizFragment.bumpGeneration(SpeakingQuizFragment.this);
        }

        @Override
        public final void onReadyForSpeech(Bundle params) {
            // Captures the current generation. onResult, onError and onEndOfSpeech compare against
            // it, so they only count for a listen session started after the last bump.
            this.generation = SpeakingQuizFragment.this.generation;
            // The system recognizer shows its own UI, so the speaker view is not notified
            if (params != null && params.getBoolean("google")) {
                return;
            }
            SpeakingQuizFragment.this.speaker.onReadyForSpeech(params);
        }

        @Override
        public final void onRmsChanged(double rmsdB) {
            // Level updates are forwarded to the speaker view without a generation check.
            SpeakingQuizFragment.this.speaker.onRmsChanged(rmsdB);
        }
    };

    /**
     * Switches the chosen character after a side was already picked. For side 0 the left character
     * comes in from off-screen to its enlarged spot while the right one shrinks out; side 1 is the
     * mirror. State 5 makes the handlers that require state 1 ignore clicks until InitRunnable
     * runs 500 ms later, when the 500 ms animation ends.
     */
    static void animateSwap(SpeakingQuizFragment fragment) {
        boolean isWithOne = false;
        if (fragment.side == 0) {
            isWithOne = true;
        }
        if (isWithOne) {
            fragment.leftCharacter.setVisibility(View.VISIBLE);
        } else {
            fragment.rightCharacter.setVisibility(View.VISIBLE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        if (isWithOne) {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fragment.leftCharacter, "translationX", -AppUtils.getWidthPercent(fragment.getActivity(), 0.5), AppUtils.getWidthPercent(fragment.getActivity(), 0.5) - fragment.leftOffset), ObjectAnimator.ofFloat(fragment.leftCharacter, "scaleX", 0.0f, 1.5f), ObjectAnimator.ofFloat(fragment.leftCharacter, "scaleY", 0.0f, 1.5f), ObjectAnimator.ofFloat(fragment.rightCharacter, "translationX", -(fragment.rightOffset - AppUtils.getWidthPercent(fragment.getActivity(), 0.5)), AppUtils.getWidthPercent(fragment.getActivity(), 0.5)), ObjectAnimator.ofFloat(fragment.rightCharacter, "scaleX", 1.5f, 0.0f), ObjectAnimator.ofFloat(fragment.rightCharacter, "scaleY", 1.5f, 0.0f));
            fragment.scheduleSwapVisibility(fragment.rightCharacter, fragment.leftCharacter);
        } else {
            animatorSet.playTogether(ObjectAnimator.ofFloat(fragment.rightCharacter, "translationX", AppUtils.getWidthPercent(fragment.getActivity(), 0.5), -(fragment.rightOffset - AppUtils.getWidthPercent(fragment.getActivity(), 0.5))), ObjectAnimator.ofFloat(fragment.rightCharacter, "scaleX", 0.0f, 1.5f), ObjectAnimator.ofFloat(fragment.rightCharacter, "scaleY", 0.0f, 1.5f), ObjectAnimator.ofFloat(fragment.leftCharacter, "translationX", AppUtils.getWidthPercent(fragment.getActivity(), 0.5) - fragment.leftOffset, -AppUtils.getWidthPercent(fragment.getActivity(), 0.5)), ObjectAnimator.ofFloat(fragment.leftCharacter, "scaleX", 1.5f, 0.0f), ObjectAnimator.ofFloat(fragment.leftCharacter, "scaleY", 1.5f, 0.0f));
            fragment.scheduleSwapVisibility(fragment.leftCharacter, fragment.rightCharacter);
        }
        animatorSet.setDuration(500L).start();
        fragment.state = 5;
        new Handler().postDelayed(new InitRunnable(fragment), 500L);
    }

    /**
     * Plays or listens for the line at entryIndex. The opening audio (index -1), the closing audio
     * (index size) and lines not on the chosen side come from the lesson audio. The user's own
     * line starts recognition according to the speaker mode preference.
     */
    final void playCurrentEntry() {
        LessonActivityV2 activity = (LessonActivityV2) getActivity();
        // Delayed callbacks may arrive after the fragment has left its activity; then nothing is
        // touched.
        if (activity == null || activity.isFinishing() || !isAdded()) {
            return;
        }
        this.cancelButton.setClickable(true);
        this.micButton.setClickable(true);
        this.currentEntry = null;
        this.state = 2;
        // An index of -1 or entries.size() leaves currentEntry null, which routes to the audio
        // branch below.
        if (this.entryIndex >= 0 && this.entryIndex < this.entries.size()) {
            this.currentEntry = this.entries.get(this.entryIndex);
        }
        if (this.currentEntry == null || this.side != this.currentEntry.getGender()) {
            // Not the user's line: play it from the lesson audio
            if (this.currentEntry != null) {
                this.wordText.setText(this.currentEntry.getName());
                FormatUtils.animateIn(this.wordText, 200);
            }
            int start = UNSET;
            int end = UNSET;
            // Index -1 plays from 0 to 500 ms before the first entry: a first entry at 4000 plays
            // 0 to 3400 once the 100 below is taken off. Index size plays from the last entry's
            // end to 500 ms before the audio's end.
            if (this.entryIndex < 0) {
                end = this.entries.get(UNSET).getStartTime() - 500;
            } else if (this.entryIndex <= this.entries.size() - 1) {
                PlayEntry entry = this.entries.get(this.entryIndex);
                start = entry.getStartTime();
                end = entry.getEndTime();
                if (this.side == 0) {
                    this.leftCharacter.startSpeaking();
                } else {
                    this.rightCharacter.startSpeaking();
                }
            } else {
                start = this.entries.get(this.entries.size() - 1).getEndTime();
                end = activity.getDuration() - 500;
            }
            // The stop point is pulled in by 100 ms. When the segment finishes, the audio seeks to
            // the time from nextEntryIndex and the characters go idle. Advance is scheduled only
            // if no bump happened meanwhile.
            activity.playSegment(start, end - 100, new CompletionCallback() {
                int generation = SpeakingQuizFragment.this.generation;

                @Override
                public final void onFinished() {
                    SpeakingQuizFragment.nextEntryIndex(SpeakingQuizFragment.this, SpeakingQuizFragment.this.entryIndex);
                    activity.seekToPosition(SpeakingQuizFragment.nextEntryIndex(SpeakingQuizFragment.this, SpeakingQuizFragment.this.entryIndex));
                    SpeakingQuizFragment.this.rightCharacter.showIdle();
                    SpeakingQuizFragment.this.leftCharacter.showIdle();
                    SpeakingQuizFragment.this.wordText.setText("");
                    if (this.generation != SpeakingQuizFragment.this.generation) {
                        return;
                    }
                    SpeakingQuizFragment.bumpGeneration(SpeakingQuizFragment.this);
                }
            }, null);
            return;
        }
        this.wordText.setText(this.currentEntry.getName());
        FormatUtils.animateIn(this.wordText, 200);
        // Recognition is not started without a connection.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            DialogHelper.showMessage(R.string.error_no_connection, getActivity());
            return;
        }
        PlayEntry entry2 = this.currentEntry;
        if (entry2 != null) {
            // Speaker mode 1 uses the in-app recognizer with the listener above. Other modes use
            // the system recognition activity when it is available, and otherwise offer a dialog
            // that can open settings.
            if (AppPreferences.getSpeakerMode(getActivity()) == 1) {
                this.recognizer.clearRetry();
                this.recognizer.startListening(entry2.getName(), this.recognitionListener);
                return;
            }
            if (SpeechRecognizer.isRecognitionAvailable(getActivity())) {
                if (getActivity() != null) {
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                    AppUtils.putSpeechExtras(intent, entry2.getName());
                    try {
                        startActivityForResult(intent, 100);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("google", true);
                        // Called by hand so the listener captures the current generation before
                        // onActivityResult delivers a result.
                        this.recognitionListener.onReadyForSpeech(bundle);
                        return;
                    } catch (Exception e) {
                        e.toString();
                        return;
                    }
                }
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.msg_cant_hear_you);
            builder.setMessage(R.string.msg_speech_recognition_unavailable);
            builder.setPositiveButton(getResources().getString(R.string.label_open_settings), new OpenSettingsClickListener(this));
            builder.setNegativeButton(android.R.string.cancel, new DismissDialogClickListener());
            builder.show();
        }
    }

    /**
     * Ends a round and returns to idle: it slides the mic and cancel buttons back from 30% of the
     * screen width, stops both listeners and pauses playback. It leaves generation alone; a
     * pending advance still stops because advance requires state 2.
     */
    private void resetRound() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.micButton, "translationX", -AppUtils.getWidthPercent(getActivity(), 0.3), 0.0f), ObjectAnimator.ofFloat(this.cancelButton, "translationX", AppUtils.getWidthPercent(getActivity(), 0.3), 0.0f));
        animatorSet.setDuration(500L).start();
        this.state = 1;
        this.entryIndex = -1;
        this.currentEntry = null;
        this.leftCharacter.showIdle();
        this.rightCharacter.showIdle();
        this.cancelButton.setClickable(false);
        this.micButton.setClickable(false);
        this.wordText.setText("");
        this.speaker.stopListening();
        // The recognizer is null after onDestroy.
        if (this.recognizer != null) {
            this.recognizer.stopListening();
        }
        this.micButton.setImageResource(R.drawable.player_mic);
        LessonActivityV2 activity = (LessonActivityV2) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.pausePlayback();
    }

    /**
     * Moves to the next line. It acts only while a round runs (state 2) and the fragment is
     * attached, so tasks left over after a reset do nothing.
     */
    static void advance(SpeakingQuizFragment fragment) {
        if (!fragment.isAdded() || fragment.state != 2) {
            return;
        }
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            DialogHelper.showMessage(R.string.error_no_connection, fragment.getActivity());
            fragment.resetRound();
            return;
        }
        fragment.entryIndex++;
        // On the first step, skip the introduction and title lines
        if (fragment.entryIndex == UNSET && fragment.entries != null) {
            int ix = UNSET;
            boolean done = false;
            while (ix < fragment.entries.size()) {
                String sound = fragment.entries.get(ix).getPerson();
                // Stops at the first entry whose person is neither label; if every entry is one of
                // them, entryIndex stays 0.
                if ((sound.equals("Introduce") || sound.equals("Title")) ? false : true) {
                    fragment.entryIndex = ix;
                    done = true;
                }
                if (done) {
                    break;
                } else {
                    ix++;
                }
            }
        }
        // Index size still plays the closing audio; only past it does the round end. With 8
        // entries, index 8 plays the outro and index 9 finishes.
        if (fragment.entryIndex > fragment.entries.size()) {
            // The cancel click resets the round before the result screen opens with CLEAR_TOP, the
            // lesson and fragment 5.
            fragment.cancelButton.performClick();
            // The round is over: the lesson's result follows.
            fragment.startActivity(new Intent(fragment.getActivity(), LessonActivityV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("entry", fragment.lesson).putExtra("fragment", 5));
        } else {
            fragment.playCurrentEntry();
        }
    }

    // Returns the start time of the next entry on the chosen side, or -1 if there is none
    static int nextEntryIndex(SpeakingQuizFragment fragment, int index) {
        // Scans forward from the entry after index for the first one on the chosen side. With side
        // 1, genders [0,1,0,1] and index 1, it checks index 2 (gender 0), then index 3 (gender 1),
        // and returns entry 3's start time.
        int next = index + 1;
        while (true) {
            if (next < fragment.entries.size()) {
                PlayEntry entry = fragment.entries.get(next);
                if (entry.getGender() == fragment.side) {
                    next = entry.getStartTime();
                    break;
                }
                next++;
            } else {
                next = -1;
                break;
            }
        }
        return next;
    }

    /**
     * Invalidates every callback captured under the old value, then schedules a DelayedAdvanceTask
     * tied to the new value, so only the latest bump's advance runs after 1300 ms.
     */
    static void bumpGeneration(SpeakingQuizFragment fragment) {
        fragment.generation++;
        new Handler().postDelayed(new DelayedAdvanceTask(fragment), 1300L);
    }

    @Override 
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one playCurrentEntry uses for the system recognizer. A missing
        // result or missing current entry counts as a recognition error.
        if (requestCode == 100) {
            if (data == null || this.currentEntry == null) {
                this.recognitionListener.onError("error");
            } else {
                ArrayList<String> heard = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                // Scores the expected word against the returned candidate list; the best match is
                // then read from SpeechRecognizerHelper and passed on.
                double score = SpeechRecognizerHelper.computeSimilarity(this.currentEntry.getName(), heard);
                SpeechListener speechListener = this.recognitionListener;
                String bestMatch = SpeechRecognizerHelper.getBestMatch();
                speechListener.onResult(score, bestMatch);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override 
    public final void onClick(View v) {
        LessonActivityV2 activity = (LessonActivityV2) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_btn /* 2131296636 */:
                // Cancel acts only outside idle. Bumping the generation first stops any queued
                // advance or segment callback.
                if (this.state != 1) {
                    this.generation++;
                    resetRound();
                    return;
                }
                return;
            case R.id.mic_btn /* 2131296613 */:
                // Outside a playing round the mic only swaps its icon and hands over to
                // ScheduledRunnable after 500 ms.
                if (this.state != 2) {
                    FormatUtils.swapImage(getActivity(), this.micButton, R.drawable.player_soundwave_on, R.drawable.player_mic, 300);
                    new Handler().postDelayed(new ScheduledRunnable(this), 500L);
                    return;
                }
                // During a round the mic stops it. The bump drops pending callbacks, state 4 makes
                // advance ignore any leftover task, and listening and playback stop.
                this.generation++;
                if (this.state == 2) {
                    FormatUtils.swapImage(getActivity(), this.micButton, R.drawable.player_mic, R.drawable.player_soundwave_on, 300);
                    if (this.wordText.getVisibility() != View.INVISIBLE) {
                        // Fades over 200 ms after a 200 ms delay; the listener shows the word at
                        // the start and hides it at the end.
                        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                        fadeOut.setFillBefore(true);
                        fadeOut.setFillAfter(false);
                        long startOffset = 200;
                        fadeOut.setStartOffset(startOffset);
                        fadeOut.setDuration(startOffset);
                        fadeOut.setAnimationListener(new VisibilityAnimationListener(this.wordText));
                        this.wordText.startAnimation(fadeOut);
                    }
                }
                this.state = 4;
                this.leftCharacter.showIdle();
                this.rightCharacter.showIdle();
                this.speaker.stopListening();
                this.recognizer.stopListening();
                LessonActivityV2 activity2 = (LessonActivityV2) getActivity();
                if (activity2 == null || activity2.isFinishing()) {
                    return;
                }
                activity2.pausePlayback();
                return;
            case R.id.speaker /* 2131296939 */:
                // The speaker starts a round only from idle.
                if (this.state == 1) {
                    if (!AppUtils.isNetworkAvailable(getActivity())) {
                        DialogHelper.showMessage(R.string.error_no_connection, getActivity());
                        return;
                    }
                    // With no side chosen yet, this picks left when the talk percent is below 30
                    // and right otherwise. That character's click handler sets the side and clicks
                    // the speaker again 500 ms later, which then takes the path below.
                    if (this.side < 0) {
                        if (this.lesson.getPercentTalk() < 30) {
                            this.leftCharacter.performClick();
                            return;
                        } else {
                            this.rightCharacter.performClick();
                            return;
                        }
                    }
                    this.entryIndex = -1;
                    this.wordText.setText("");
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Slides the mic and cancel buttons outward by 30% of the screen width and
                    // fades out the hint; RefreshRunnable runs once the 500 ms animation ends.
                    animatorSet.playTogether(ObjectAnimator.ofFloat(this.micButton, "translationX", 0.0f, -AppUtils.getWidthPercent(getActivity(), 0.3)), ObjectAnimator.ofFloat(this.cancelButton, "translationX", 0.0f, AppUtils.getWidthPercent(getActivity(), 0.3)), ObjectAnimator.ofFloat(this.hintText, View.ALPHA, 1.0f, 0.0f));
                    animatorSet.addListener(new HideOnAnimationEnd(this));
                    animatorSet.setDuration(500L).start();
                    new Handler().postDelayed(new RefreshRunnable(this), 500L);
                    return;
                }
                return;
            default:
                return;
        }
    }




    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and replaced after each result; onDestroy releases it.
        this.recognizer = new SpeechRecognizerHelper(getActivity());
        // Builds the per-side lists from entries with keys 0 and 1; a character click later copies
        // one of them into entries.
        this.leftEntries = MexuDatabase.mergeEntries(this.entries, UNSET);
        this.rightEntries = MexuDatabase.mergeEntries(this.entries, 1);
    }

    @Override 
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_speaking_quiz, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        this.cancelButton = (ImageView) this.rootView.findViewById(R.id.cancel_btn);
        this.micButton = (ImageView) this.rootView.findViewById(R.id.mic_btn);
        this.wordText = (TextView) this.rootView.findViewById(R.id.word_text);
        this.leftCharacter = (Mexu) this.rootView.findViewById(R.id.left_character);
        this.rightCharacter = (Mexu) this.rootView.findViewById(R.id.right_character);
        this.hintText = (TextView) this.rootView.findViewById(R.id.hint_text);
        this.percentText = (TextView) this.rootView.findViewById(R.id.percent_text);
        // Shows the lesson's saved talk percent; addProgress animates it later.
        this.percentText.setText(String.valueOf(this.lesson.getPercentTalk()) + " %");
        this.percentText.setVisibility(View.VISIBLE);
        this.speaker = (MySpeaker) this.rootView.findViewById(R.id.speaker);
        this.speaker.setBaseColor(this.lesson.getColor());
        this.speaker.setHighlight();
        this.speaker.refresh();
        // This fragment's onClick tells cancel, mic and speaker apart by view id.
        this.cancelButton.setOnClickListener(this);
        this.micButton.setOnClickListener(this);
        this.speaker.setOnClickListener(this);
        this.leftCharacter.setCharacter(1);
        this.rightCharacter.setCharacter(UNSET);
        this.leftCharacter.setBodyVariant(this.lesson.getCharacter());
        this.rightCharacter.setBodyVariant(this.lesson.getCharacter());
        this.leftCharacter.layoutViews(getResources().getDimensionPixelOffset(R.dimen.character_size));
        this.rightCharacter.layoutViews(getResources().getDimensionPixelOffset(R.dimen.character_size));
        this.rootView.setBackgroundColor(this.lesson.getColor());
        setTitleRes(R.string.label_speaking);
        this.leftCharacter.setOnClickListener(new LeftCharacterClickListener(this));
        this.rightCharacter.setOnClickListener(new RightCharacterClickListener(this));
        this.leftCharacter.getViewTreeObserver().addOnGlobalLayoutListener(new CenterXLayoutListener(this));
        this.rightCharacter.getViewTreeObserver().addOnGlobalLayoutListener(new CenterYLayoutListener(this));
        AppUtils.fadeIn(this.rootView.findViewById(R.id.character_layout), 1.0f, 600L);
        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        // Bumped so every posted runnable and callback that checks the generation becomes a no-op
        // before the recognizer is released.
        this.generation++;
        if (this.recognizer != null) {
            this.recognizer.destroy();
            this.recognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        // Bumped first; a running round is then ended through the cancel click, which bumps again
        // and resets.
        this.generation++;
        if (this.state != 1) {
            this.cancelButton.performClick();
        }
        if (this.leftCharacter != null) {
            this.leftCharacter.resetToStatic();
        }
        if (this.rightCharacter != null) {
            this.rightCharacter.resetToStatic();
        }
        super.onDetach();
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * The delay matches the 500 ms swap animations, so visibility changes once the slide finishes.
     */
    final void scheduleSwapVisibility(Mexu fromView, Mexu toView) {
        new Handler().postDelayed(new SwapVisibilityRunnable(fromView, toView), 500L);
    }

    final void addProgress(int delta) {
        // Does nothing for non-positive deltas or a lesson already at 100%.
        if (delta <= 0 || this.lesson.getPercentTalk() >= 100) {
            return;
        }
        int newPercent = this.lesson.getPercentTalk() + delta;
        // Each threshold newly crossed shows its reward (25 → 5, 45 → 10, 70 → 20, 100 → 20), and
        // one call can cross several. For example 43 + 3 = 46 crosses only 45.
        if (this.lesson.getPercentTalk() < 25 && newPercent >= 25) {
            RewardHelper.showReward(5, getActivity(), (ViewGroup) this.rootView);
        }
        if (this.lesson.getPercentTalk() < 45 && newPercent >= 45) {
            RewardHelper.showReward(10, getActivity(), (ViewGroup) this.rootView);
        }
        if (this.lesson.getPercentTalk() < 70 && newPercent >= 70) {
            RewardHelper.showReward(20, getActivity(), (ViewGroup) this.rootView);
        }
        if (this.lesson.getPercentTalk() < 100 && newPercent >= 100) {
            RewardHelper.showReward(20, getActivity(), (ViewGroup) this.rootView);
        }
        this.lesson.setPercentTalk(newPercent);
        animatePercent(this.percentText, newPercent);
        // Persist the lesson and topic progress off the main thread
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public final void run() {
                // Cancelling inside the single run lets the timer's thread end.
                timer.cancel();
                // After the 1 s delay the fragment may be gone; then nothing is saved.
                if (SpeakingQuizFragment.this.isAdded() && SpeakingQuizFragment.this.getActivity() != null) {
                    BookmarkDatabase database = new BookmarkDatabase(SpeakingQuizFragment.this.getActivity());
                    // Saved first, so the topic count below includes this lesson.
                    database.saveLesson(SpeakingQuizFragment.this.lesson);
                    // Reaching 20% gives the lesson status 5 and refreshes its topic's percent.
                    if (SpeakingQuizFragment.this.lesson.getPercentTalk() >= 20) {
                        SpeakingQuizFragment.this.lesson.setStatus(5);
                        MexuDatabase mexuDatabase = null;
                        // If opening MexuDatabase fails, the topic update is skipped but the
                        // lesson is still saved.
                        try {
                            mexuDatabase = new MexuDatabase(SpeakingQuizFragment.this.getActivity());
                        } catch (Exception e) {
                        }
                        if (mexuDatabase != null) {
                            int lessonCount = mexuDatabase.getLessonCount(SpeakingQuizFragment.this.lesson.getCate_id());
                            // A zero count skips the topic update and so avoids dividing by zero
                            // below.
                            if (lessonCount > 0) {
                                TopicEntry topic = new TopicEntry();
                                topic.setId(SpeakingQuizFragment.this.lesson.getCate_id());
                                // Integer percent of the topic's practiced lessons, e.g. 3 of 8
                                // gives 300 / 8 = 37. Only exactly 100 sets the topic status to 5.
                                int topicPercent = database.countPracticedLessons(SpeakingQuizFragment.this.lesson.getCate_id()) * 100 / lessonCount;
                                topic.setPercent(topicPercent);
                                if (topicPercent == 100) {
                                    topic.setStatus(5);
                                }
                                database.saveTopic(topic);
                            }
                            mexuDatabase.close();
                        }
                    }
                    // The status set above is saved too.
                    database.saveLesson(SpeakingQuizFragment.this.lesson);
                    database.close();
                }
            }
        }, 1000L);
    }

    /**
     * Runs after a side swap (state 5): back to idle before the round, so the posted speaker click
     * starts it.
     */
    final void init() {
        this.state = 1;
        this.entryIndex = UNSET;
        this.wordText.setText("");
    }

    /**
     * Passed to the activity's playSegment; onFinished is called when the played segment ends.
     */
    public interface CompletionCallback {
        void onFinished();
    }
}
