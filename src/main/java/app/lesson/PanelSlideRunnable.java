package app.lesson;

import app.prefs.AppPreferences;

/**
 * Posted 1300 ms after onCreateView, it slides the panel to match the stored show-all-lyric flag,
 * unless the fragment was removed meanwhile.
 */
final class PanelSlideRunnable implements Runnable {
    final LessonPlayerFragment fragment;

    PanelSlideRunnable(LessonPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            if (AppPreferences.isShowAllLyric(fragment.getActivity())) {

                fragment.collapsePanel();
            } else {
                fragment.expandPanel();
            }
        }
    }
}
