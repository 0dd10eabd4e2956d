/*
 * Handles OK on VideoListActivity's no-connection dialog: it dismisses the dialog and finishes the
 * screen, which plays the slide-out transition that finish adds.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class VideoListCloseListener implements DialogInterface.OnClickListener {
    final VideoListActivity activity;

    VideoListCloseListener(VideoListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
