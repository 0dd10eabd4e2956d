/*
 * Handles confirmation of deleting a downloaded video in VideoPlayActivity. It deletes the entry's
 * file, then refreshes the status icon so the icon matches whether the file still exists.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class DeleteFileListener implements DialogInterface.OnClickListener {
    final VideoPlayActivity activity;

    DeleteFileListener(VideoPlayActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.video.deleteFile();
        activity.refreshStatusIcon();
        dialog.dismiss();
    }
}
