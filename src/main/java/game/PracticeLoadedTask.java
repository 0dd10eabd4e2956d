package game;

import android.app.ProgressDialog;

import com.elvetra.libs.practice.GamePracticeActivity;

/**
 * Runs on the UI thread once the picture quiz has saved its words: closes the progress dialog and
 * the screen, handing the caller the given result code.
 */
public final class PracticeLoadedTask implements Runnable {
    final GamePracticeActivity activity;
    final ProgressDialog dialog;
    final int resultCode;

    public PracticeLoadedTask(GamePracticeActivity activity, ProgressDialog dialog, int resultCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        activity.setResult(resultCode);
        activity.finish();
    }
}
