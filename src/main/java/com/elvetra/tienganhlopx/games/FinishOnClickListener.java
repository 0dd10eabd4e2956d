/*
 * Dialog button handler tied to one GameHomeActivity: it dismisses the dialog first and then
 * finishes the activity, so the dialog is gone before the screen closes.
 */
package com.elvetra.tienganhlopx.games;

import android.content.DialogInterface;

// Dismisses the dialog and closes the activity
final class FinishOnClickListener implements android.content.DialogInterface.OnClickListener {
    final GameHomeActivity activity;

    FinishOnClickListener(GameHomeActivity gameHomeActivity) {
        activity = gameHomeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
