/*
 * Holds the practice screen and, on a click, hands it to the static restartAll.
 */
package listener;

import android.view.View;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * Starts a new round on all the words.
 */
public final class RestartClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public RestartClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePracticeActivity.restartAll(activity);
    }
}
