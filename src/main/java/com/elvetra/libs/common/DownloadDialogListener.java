/*
 * When its button is clicked, dismisses the download error dialog and then closes the activity
 * through the task's finishActivity.
 */
package com.elvetra.libs.common;

import android.content.DialogInterface;

final class DownloadDialogListener implements DialogInterface.OnClickListener {

    final ActivityDownloadLibs.DownloadTask task;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        task.finishActivity();
    }

    DownloadDialogListener(final ActivityDownloadLibs.DownloadTask t) {
        task = t;
    }
}
