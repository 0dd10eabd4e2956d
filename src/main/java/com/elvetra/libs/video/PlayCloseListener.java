/*
 * Handles OK on VideoPlayActivity's play-error dialog: it dismisses the dialog and finishes the
 * player, which has no video to show.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class PlayCloseListener implements DialogInterface.OnClickListener {
    final VideoPlayActivity activity;

    PlayCloseListener(VideoPlayActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
