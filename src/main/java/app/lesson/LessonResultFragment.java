/*
 * Shows a lesson's result screen: a bar and a percent label for each of listening practice,
 * reading and talk, plus a weighted score, a feedback line and buttons for favorites, games and
 * reading. onCreateView colors the bars, hides bars and labels, and records the score. It also
 * reads the bar height on the first layout pass. onStart then posts startBarAnimation, which grows
 * the bars upward while a countdown timer for each nonzero skill counts its label up. onDetach
 * cancels those timers.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.bookmark.BookmarkDatabase;
import util.DatabaseNameHelper;
import app.voice.CountDownTimer2;
import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.tienganhlopx.games.GameHomeActivity;
import resources.FormatUtils;

public class LessonResultFragment extends LessonPlayFragment {
    private View talkBar;
    private View readingBar;
    private View listeningBar;
    TextView talkPercentText, readingPercentText, listeningPercentText;
    private TextView scoreText, feedbackText;
    private TextView titleText, subtitleText, levelText;
    private ImageView favoriteIcon;
    
    private CountDownTimer2 listeningTimer;
    private CountDownTimer2 readingTimer;
    private CountDownTimer2 talkTimer;
    /**
     * Set from the listening bar's height by the layout listener. All three bars use it as their
     * bottom pivot and as their label's start offset. It stays 0 until that listener runs.
     */
    float barPivotY = 0;

    /**
     * Cleared when the games screen is launched, so that on return onStart shows the bars with no
     * 200 ms delay and a 0 ms animation.
     */
    boolean animateOnStart = true;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		rootView = inflater.inflate(R.layout.fragment_lesson_result, container, false);
		rootView.setBackgroundColor(getResources().getColor(R.color.html5_blue_pale));
		
		String englishTitle = lesson.getEn();
		
		TextView txtTitleText = (TextView) rootView.findViewById(R.id.txtTitleText);
		txtTitleText.setText(englishTitle);
		
		super.onCreateView(inflater, container, savedInstanceState);
		
		favoriteIcon = (ImageView) rootView.findViewById(R.id.img_favorite);
		titleText = (TextView) rootView.findViewById(R.id.title);
		subtitleText = (TextView) rootView.findViewById(R.id.subtitle);
		levelText = (TextView) rootView.findViewById(R.id.level);
		listeningPercentText = (TextView) rootView.findViewById(R.id.listeningPercent);
		readingPercentText = (TextView) rootView.findViewById(R.id.readingPercent);
		talkPercentText = (TextView) rootView.findViewById(R.id.talkPercent);
		feedbackText = (TextView) rootView.findViewById(R.id.feedback);
		scoreText = (TextView) rootView.findViewById(R.id.score);
		listeningBar = rootView.findViewById(R.id.listeningBar);
		readingBar = rootView.findViewById(R.id.readingBar);
		talkBar = rootView.findViewById(R.id.talkBar);

		if (lesson.isFavorite()) {
			favoriteIcon.setImageResource(R.drawable.ic_favorite_1);
		} else {
			favoriteIcon.setImageResource(R.drawable.ic_favorite_0);
		}

		int circleRadius = getResources().getDimensionPixelOffset(R.dimen.pill_radius);
		int textColor = 0xfffafafa;

		TextView txtTitleText2 = (TextView) rootView.findViewById(R.id.txtTitleText2);
		FormatUtils.applyTitleStyle(txtTitleText2, circleRadius);

		FormatUtils.applyPillStyle(titleText, textColor, lesson.getColor(), circleRadius);
		FormatUtils.applyPillStyle(subtitleText, textColor, lesson.getColor(), circleRadius);
		FormatUtils.applyPillStyle(levelText, textColor, lesson.getColor(), circleRadius);

		rootView.findViewById(R.id.progressBackground).setBackgroundColor(lesson.getColor());
		// Each bar gets one of three colors from its own percent: 70 and above, 45 to 69, or below
		// 45. For example, 45 takes the middle color and 44 the last.
		if (lesson.getPercentListeningPractice() >= 70) {
			listeningBar.setBackgroundColor(0xff4caf50);
		} else if (lesson.getPercentListeningPractice() >= 45) {
			listeningBar.setBackgroundColor(0xffe6ac00);
		} else {
			listeningBar.setBackgroundColor(0xfff44336);
		}

		if (lesson.getPercentReading() >= 70) {
			readingBar.setBackgroundColor(0xff4caf50);
		} else if (lesson.getPercentReading() >= 45) {
			readingBar.setBackgroundColor(0xffe6ac00);
		} else {
			readingBar.setBackgroundColor(0xfff44336);
		}

		if (lesson.getPercentTalk() >= 70) {
			talkBar.setBackgroundColor(0xff4caf50);
		} else if (lesson.getPercentTalk() >= 45) {
			talkBar.setBackgroundColor(0xffe6ac00);
		} else {
			talkBar.setBackgroundColor(0xfff44336);
		}

		

		// Bars start collapsed and labels hidden, so the first visible frame matches the start of
		// startBarAnimation.
		listeningBar.setScaleY(0);
		readingBar.setScaleY(0);
		talkBar.setScaleY(0);

		listeningPercentText.setVisibility(View.INVISIBLE);
		readingPercentText.setVisibility(View.INVISIBLE);
		talkPercentText.setVisibility(View.INVISIBLE);

		lesson.setStatus(5);

		// Weights the three percents 1, 4 and 5 and divides the sum by 10, giving 0 to 100 when
		// each percent is in that range. For example, 60, 80 and 90 give 60 + 320 + 450 = 830, so
		// the score is 83.
		int score = lesson.getPercentListeningPractice() * 1 + lesson.getPercentReading() * 4 + lesson.getPercentTalk() * 5;

		score = score / 10;

		// update score
		if ((float) score / 10 > lesson.getScore()) {
			// The stored score is on a 0 to 10 scale and is only ever raised: 83 becomes 8.3,
			// which replaces a stored 7.5 but not a stored 9.
			lesson.setScore((float) score / 10);
		}

		Thread myThread = new Thread(new ProgressUpdater(LessonResultFragment.this));
		myThread.start();

		String strFeedback;
		// Collects the headings of skills under 80 percent and puts a comma only when an earlier
		// skill was added. With listening 90, reading 50 and talk 60, it gives the reading
		// heading, a comma, then the talk heading.
		String strWeak = "";

		if (lesson.getPercentListeningPractice() < 80) {
			strWeak += getString(R.string.heading_exercise_listen);
		}

		if (lesson.getPercentReading() < 80) {

			if (lesson.getPercentListeningPractice() < 80) {
				strWeak += ", ";
			}

			strWeak += getString(R.string.heading_exercise_read);
		}

		if (lesson.getPercentTalk() < 80) {
			if (lesson.getPercentListeningPractice() < 80 || lesson.getPercentReading() < 80) {
				strWeak += ", ";
			}
			strWeak += getString(R.string.heading_exercise_talk);
		}

		// Only scores above 80 get the congratulation text. If all three skills are exactly 80,
		// the score is 80, so the normal text is shown with an empty weak-skill list.
		if (score > 80) {
			strFeedback = getString(R.string.message_congratulation_feedback);
		} else {
			strFeedback = getString(R.string.message_normal_feedback, strWeak);
		}

		// The displayed score uses integer division again, so 83 shows as 8 while the stored value
		// keeps 8.3.
		String scoreFeedback = getString(R.string.nf_score, score / 10);

		feedbackText.setText(strFeedback);
		scoreText.setText(scoreFeedback);

		favoriteIcon.setOnClickListener(this);
		rootView.findViewById(R.id.txtTitleText2).setOnClickListener(this);
		if (!DatabaseNameHelper.isGamesEnabled(getActivity())) {
			rootView.findViewById(R.id.txtTitleText2).setVisibility(View.GONE);
		}

		// onClick has no case for the title, subtitle, level, listening bar or talk bar, so clicks
		// on those views do nothing.
		titleText.setOnClickListener(this);
		subtitleText.setOnClickListener(this);
		levelText.setOnClickListener(this);
		listeningBar.setOnClickListener(this);
		readingBar.setOnClickListener(this);
		talkBar.setOnClickListener(this);

		// Takes the bar height once, after the first layout, and then removes itself.
		// removeOnGlobalLayoutListener needs API 16, hence the lint suppression.
		listeningBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				barPivotY = listeningBar.getHeight();

				listeningBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

		});

		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// The animation reads barPivotY when the posted task runs. If the layout listener has not
		// fired by then, the pivot is 0 and the bars grow from their top edge.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				LessonResultFragment.startBarAnimation(LessonResultFragment.this);
			}
		}, animateOnStart ? 200 : 0);
	}
	
	static void startBarAnimation(final LessonResultFragment fragment) {
		final int durationTime = fragment.animateOnStart ? 1000 : 0;

		// A pivot at the bar's height anchors the scale at the bottom edge, so each bar grows
		// upward.
		fragment.listeningBar.setPivotY(fragment.barPivotY);
		fragment.readingBar.setPivotY(fragment.barPivotY);
		fragment.talkBar.setPivotY(fragment.barPivotY);

		fragment.listeningPercentText.setVisibility(View.VISIBLE);
		fragment.readingPercentText.setVisibility(View.VISIBLE);
		fragment.talkPercentText.setVisibility(View.VISIBLE);

		AnimatorSet animatorSet = new AnimatorSet();
		// Each label moves from the bar's bottom to the top of its scaled bar. With a 200 px bar
		// at 75 percent, it goes from 200 to 200 × 0.25 = 50 px, beside a bar scaled to 0.75.
		animatorSet.playTogether(
				ObjectAnimator.ofFloat(fragment.listeningBar, View.SCALE_Y, 0, (float) fragment.lesson.getPercentListeningPractice() / 100),
				ObjectAnimator.ofFloat(fragment.readingBar, View.SCALE_Y, 0, (float) fragment.lesson.getPercentReading() / 100),
				ObjectAnimator.ofFloat(fragment.talkBar, View.SCALE_Y, 0, (float) fragment.lesson.getPercentTalk() / 100),

				ObjectAnimator.ofFloat(fragment.listeningPercentText, View.TRANSLATION_Y, fragment.barPivotY,
						fragment.barPivotY * (1 - (float) fragment.lesson.getPercentListeningPractice() / 100)),

				ObjectAnimator.ofFloat(fragment.readingPercentText, View.TRANSLATION_Y, fragment.barPivotY,
						fragment.barPivotY * (1 - (float) fragment.lesson.getPercentReading() / 100)),

				ObjectAnimator.ofFloat(fragment.talkPercentText, View.TRANSLATION_Y, fragment.barPivotY,
						fragment.barPivotY * (1 - (float) fragment.lesson.getPercentTalk() / 100)));

		// The countdown timers get this same duration, so the labels count up in step with the
		// bars.
		animatorSet.setDuration(durationTime).start();

		// A skill at 0 gets no timer, so its label text is not set here and its timer field stays
		// null, which onDetach checks.
		if (fragment.lesson.getPercentListeningPractice() > 0) {
			fragment.listeningTimer = new ListeningCountdown(fragment, durationTime);
			fragment.listeningTimer.start();
		}

		if (fragment.lesson.getPercentReading() > 0) {

			fragment.readingTimer = new ReadingCountdown(fragment, durationTime);
			fragment.readingTimer.start();
		}

		if (fragment.lesson.getPercentTalk() > 0) {
			fragment.talkTimer = new TalkCountdown(fragment, durationTime);
			fragment.talkTimer.start();
		}

	}

	@Override
	public void onClick(View v) {
		LessonActivityV2 parentActivity = (LessonActivityV2) getActivity();

		if (parentActivity == null || parentActivity.isFinishing()) {
			return;
		}

		switch (v.getId()) {
		case R.id.txtTitleText2:
			
			 {
				Intent intent = new Intent(getActivity(), GameHomeActivity.class);
				// Set before leaving, so that coming back to this fragment skips the animation.
				animateOnStart = false;
				
				intent.putExtra("IS_GAME_CONVERSATION", true);
				intent.putExtra("entries", entries);
				intent.putExtra("EXTRA_FOLDER_SOUND_NAME", "audio");
				intent.putExtra("font_size", 25);
				getActivity().startActivity(intent);
			}
			
			return;
		case R.id.readingBar:
			// The reading skill opens under the lesson row's lock: listening practice at 30 % or
			// reading begun.
			if (lesson.getPercentListeningPractice() >= 30 || lesson.getPercentReading() != 0) {
				// Passes the lesson and fragment index 3 with CLEAR_TOP. When the lock condition
				// fails, the click does nothing.
				startActivity(new Intent(parentActivity, LessonActivityV2.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("entry", lesson).putExtra("fragment", 3));
			}
			return;
		case R.id.img_favorite:
			// The flag is flipped on the shared lesson object first; the icon then follows it, and
			// the toast appears only when adding.
			lesson.setFavorite(!lesson.isFavorite());
			
			if (lesson.isFavorite()) {
				favoriteIcon.setImageResource(R.drawable.ic_favorite_1);
				Toast.makeText(parentActivity, parentActivity.getString(R.string.message_add_favorite, parentActivity.getString(R.string.lesson)), Toast.LENGTH_LONG).show();
			} else {
				favoriteIcon.setImageResource(R.drawable.ic_favorite_0);
			}
			
			// Each toggle saves the whole lesson through a new database helper, which is closed
			// right after.
			BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(getActivity());
			
			bookmarkDatabase.saveLesson(lesson);
			bookmarkDatabase.close();

		}

	}

	@Override
	public void onDetach() {
		// Cancelling stops later ticks from writing into the labels of a detached fragment.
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

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
	}
	
	static String formatPercent(LessonResultFragment fragment, float percentage) {
		// Adding 0.5 before the int cast rounds halves up for non-negative values, and one-digit
		// results get a leading space: 7.6 gives " 8" and 42.3 gives "42".
		int roundedPercent = (int)(percentage + 0.5F);
		return (roundedPercent < 10 ? " " : "") + roundedPercent;
	}

	
}
