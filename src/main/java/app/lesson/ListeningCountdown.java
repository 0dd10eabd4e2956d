/*
 * Counts the listening label up to the lesson's listening percent alongside the bar animation,
 * then writes the exact value when done.
 */
package app.lesson;

import app.voice.CountDownTimer2;

final class ListeningCountdown extends CountDownTimer2 {
	final LessonResultFragment lessonFragment;
	
	@Override
	public final void onTick(long millisUntilFinished) {
		// Elapsed share of the total times the target: 1000 ms total, 400 ms left and 75 percent
		// give 600 × 75 / 1000 = 45.
		float percentage = (getMillisInFuture() - millisUntilFinished) * lessonFragment.lesson.getPercentListeningPractice() / getMillisInFuture();
		lessonFragment.listeningPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, percentage) + " %");
	}

	ListeningCountdown(LessonResultFragment fragment, long time) {
		super(time, 10);
		
		lessonFragment = fragment;
	}

	@Override
	public final void onFinish() {
		lessonFragment.listeningPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, (float)lessonFragment.lesson.getPercentListeningPractice()) + " %");
	}
}
