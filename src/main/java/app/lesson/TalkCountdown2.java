/*
 * Counts the talk label up to the talk average during the entrance animation and ends on the exact
 * value.
 */
package app.lesson;

import app.voice.CountDownTimer2;

 final class TalkCountdown2 extends CountDownTimer2 {

    final LessonResultFragment2 fragment;

    @Override
    public final void onTick(long l) {
        // The elapsed share of the time, multiplied by the score: with 1000 in total and l = 0,
        // the label reaches the full talk score.
        float talkTickPercent = ((getMillisInFuture() - l) * fragment.talkPercent / getMillisInFuture());
        fragment.talkText.setText(LessonResultFragment2.formatPercent(fragment, talkTickPercent) + " %");
    }

    TalkCountdown2(LessonResultFragment2 fragment1, long l) {
        super(l, 10);
        fragment = fragment1;
    }

    @Override
    public final void onFinish() {
        fragment.talkText.setText(LessonResultFragment2.formatPercent(fragment, fragment.talkPercent) + " %");
    }
}
