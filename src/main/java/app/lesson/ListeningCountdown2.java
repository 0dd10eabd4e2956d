/*
 * Counts the listening label up to the listening average while the bar grows. It writes a rounded
 * percent on each tick and the exact average when finished.
 */
package app.lesson;

import app.voice.CountDownTimer2;

final class ListeningCountdown2 extends CountDownTimer2 {

    final LessonResultFragment2 fragment;

    @Override
    public final void onTick(long l) {
        // If l is the time left: with 1000 in total, l = 250 and a score of 80, the label reads
        // 60.
        float listeningTickPercent = ((getMillisInFuture() - l) * fragment.listeningPercent / getMillisInFuture());
        fragment.listeningText.setText(LessonResultFragment2.formatPercent(fragment, listeningTickPercent) + " %");
    }

    ListeningCountdown2(LessonResultFragment2 fragment1, long l) {
        super(l, 10);
        fragment = fragment1;
    }

    @Override
    public final void onFinish() {
        fragment.listeningText.setText(LessonResultFragment2.formatPercent(fragment, fragment.listeningPercent) + " %");
    }
}
