package listener;

import android.view.View;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * The result screen's button, shown only when words were missed: a new round on those words.
 */
public final class ShowResultsClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public ShowResultsClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePracticeActivity.retryWrongWords(activity);
    }
}
