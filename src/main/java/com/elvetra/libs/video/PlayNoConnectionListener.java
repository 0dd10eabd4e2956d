/*
 * Handles OK on the dialog VideoPlayActivity shows when the video has no local file and there is
 * no network. It dismisses the dialog and finishes the player.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class PlayNoConnectionListener implements DialogInterface.OnClickListener {
    final VideoPlayActivity activity;

    PlayNoConnectionListener(VideoPlayActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
