package listening;

import android.app.ProgressDialog;

import com.elvetra.libs.practice.ListeningPracticeActivity;

/**
 * Runs on the UI thread once the listening practice has saved its words: closes the progress
 * dialog and the screen.
 */
public final class ListeningLoadedRunnable implements Runnable {
    final ListeningPracticeActivity activity;
    final ProgressDialog dialog;

    public ListeningLoadedRunnable(ListeningPracticeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        activity.finish();
    }
}
