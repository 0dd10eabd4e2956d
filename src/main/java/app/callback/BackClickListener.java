package app.callback;

import android.app.Activity;
import android.view.View;

/**
 * Back button of a practice screen: does what the system back key does there.
 */
public final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
