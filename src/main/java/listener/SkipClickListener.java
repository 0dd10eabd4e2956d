package listener;

import android.view.View;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * Moves on to the next word without an answer.
 */
public final class SkipClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public SkipClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePracticeActivity.goToNextWord(activity);
    }
}
