/*
 * Creates a cancelable progress dialog with the given message and stores it in the activity's
 * progressDialog field.
 */
package com.elvetra.tienganhlopx.games;

import android.app.ProgressDialog;

// Runs on the UI thread to show a progress dialog
final class ShowProgressDialogTask implements Runnable {
    final LopXBaseGameActivity activity;
    final String message;

    ShowProgressDialogTask(LopXBaseGameActivity lopXBaseGameActivity, String text) {
        activity = lopXBaseGameActivity;
        message = text;
    }

    @Override
    public final void run() {
        if (activity.isFinishing()) return;
        // A dialog that is already showing is left as it is, with its message unchanged, so at
        // most one is visible.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) return;
        try {
            activity.progressDialog = new ProgressDialog(activity);
        } catch (Exception e) {
            return;
        }
        activity.progressDialog.setMessage(message);
        activity.progressDialog.setCancelable(true);
        activity.progressDialog.show();
    }
}
