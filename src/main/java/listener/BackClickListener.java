package listener;

import android.view.View;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * Back button of the picture quiz: asks to quit during a round, else saves and closes.
 */
public final class BackClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public BackClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
