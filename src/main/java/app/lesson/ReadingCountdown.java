/*
 * Counts the reading label up to the lesson's reading percent in step with the bars, then writes
 * the exact value at the end.
 */
package app.lesson;

import app.voice.CountDownTimer2;

final class ReadingCountdown extends CountDownTimer2 {
	final LessonResultFragment lessonFragment;

	@Override
	public final void onTick(long millisUntilFinished) {
		// With 1000 ms total, 400 ms left and a target of 75, the label shows 600 × 75 / 1000 =
		// 45.
		float percentage = (getMillisInFuture() - millisUntilFinished) * lessonFragment.lesson.getPercentReading() / getMillisInFuture();
		lessonFragment.readingPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, percentage) + " %");
	}

	ReadingCountdown(LessonResultFragment fragment, long time) {
		super(time, 10);
		
		lessonFragment = fragment;
	}

	@Override
	public final void onFinish() {
		lessonFragment.readingPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, (float)lessonFragment.lesson.getPercentReading()) + " %");
	}
}
