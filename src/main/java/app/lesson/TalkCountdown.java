/*
 * Counts the talk label up to the lesson's talk percent over the bar animation's duration, then
 * writes the exact value when done.
 */
package app.lesson;

import app.voice.CountDownTimer2;

final class TalkCountdown extends CountDownTimer2 {
	final LessonResultFragment lessonFragment;

	@Override
	public final void onTick(long millisUntilFinished) {
		// With 1000 ms total, 400 ms left and a target of 75, the label shows 600 × 75 / 1000 =
		// 45.
		float percentage = (getMillisInFuture() - millisUntilFinished) * lessonFragment.lesson.getPercentTalk() / getMillisInFuture();
		lessonFragment.talkPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, percentage) + " %");
	}

	TalkCountdown(LessonResultFragment fragment, long time) {
		super(time, 10);
		
		lessonFragment = fragment;
	}

	@Override
	public final void onFinish() {
		lessonFragment.talkPercentText.setText(LessonResultFragment.formatPercent(lessonFragment, (float)lessonFragment.lesson.getPercentTalk()) + " %");
	}
}
