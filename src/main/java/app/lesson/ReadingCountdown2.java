/*
 * Counts the reading label up to the reading average during the entrance animation and sets the
 * exact average when finished.
 */
package app.lesson;

import app.voice.CountDownTimer2;

final class ReadingCountdown2 extends CountDownTimer2 {

    final LessonResultFragment2 fragment;

    @Override
    public final void onTick(long l) {
        // Same scaling as the listening counter but with an int score: 1000 in total, l = 500 and
        // a score of 50 give 25.
        float readingTickPercent = ((getMillisInFuture() - l) * fragment.readingPercent / getMillisInFuture());
        fragment.readingText.setText(LessonResultFragment2.formatPercent(fragment, readingTickPercent) + " %");
    }

    ReadingCountdown2(LessonResultFragment2 fragment1, long l) {
        super(l, 10);
        fragment = fragment1;
    }

    @Override
    public final void onFinish() {
        fragment.readingText.setText(LessonResultFragment2.formatPercent(fragment, fragment.readingPercent) + " %");
    }
}
