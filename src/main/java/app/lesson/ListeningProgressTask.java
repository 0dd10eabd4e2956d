/*
 * Timer task for the lesson player. On each run while audio is playing, it raises the lesson's
 * listening percent by one, sends tip and percent messages to the fragment's handlers, and saves
 * the lesson to the database. Once the activity is gone or finishing, or the fragment is detached,
 * it cancels and clears the fragment's pollTimer.
 */
package app.lesson;

import app.bookmark.BookmarkDatabase;

import com.elvetra.mexu.LessonActivityV2;

import java.util.TimerTask;

final class ListeningProgressTask extends TimerTask {

    final LessonPlayerFragment fragment;

    @Override
    public final void run() {
        LessonActivityV2 mCallback = (LessonActivityV2) fragment.getActivity();
        if (mCallback == null || mCallback.isFinishing() || fragment.isDetached()) {
            fragment.pollTimer.cancel();
            fragment.pollTimer = null;
        } else if (!mCallback.isPlaying()) {
        } else {
            // Progress is added before the limit check, so a run at 100 still adds progress while
            // the percent stays the same.
            fragment.addProgress(1);

            int nextPercent = fragment.lesson.getPercentListening() + 1;
            if (nextPercent > 100)
                return;
            else if (nextPercent > fragment.lesson.getPercentListening()) {
                // Each tip fires only on the run that crosses its mark: going from 44 to 45 sends
                // 10.
                if (fragment.lesson.getPercentListening() < 25 && nextPercent >= 25) {
                    fragment.tipHandler.sendEmptyMessage(5);
                }
                if (fragment.lesson.getPercentListening() < 45 && nextPercent >= 45) {
                    fragment.tipHandler.sendEmptyMessage(10);
                }
                if (fragment.lesson.getPercentListening() < 70 && nextPercent >= 70) {
                    fragment.tipHandler.sendEmptyMessage(20);
                }
                if (fragment.lesson.getPercentListening() < 100 && nextPercent >= 100) {
                    fragment.tipHandler.sendEmptyMessage(20);
                }
            }
            fragment.lesson.setPercentListenAudio(nextPercent);
            fragment.percentHandler.sendEmptyMessage(nextPercent);
            BookmarkDatabase bookmarkDB = new BookmarkDatabase(fragment.getActivity());
            bookmarkDB.saveLesson(fragment.lesson);
            bookmarkDB.close();
        }
    }

    ListeningProgressTask(LessonPlayerFragment fragment1) {
        fragment = fragment1;
    }
}
