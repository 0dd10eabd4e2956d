/*
 * Holds the practice screen and, on a click, hands it to the static playQuestionSound.
 */
package listener;

import android.view.View;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * The hint: says the word of the question.
 */
public final class HintClickListener implements View.OnClickListener {
    final GamePracticeActivity activity;

    public HintClickListener(GamePracticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GamePracticeActivity.playQuestionSound(activity);
    }
}
