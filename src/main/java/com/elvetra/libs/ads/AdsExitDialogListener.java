/*
 * Handles a click on AdsListActivity's network-unavailable dialog: it dismisses the dialog, then
 * finishes the activity, so pressing OK leaves the screen.
 */
package com.elvetra.libs.ads;

import android.content.DialogInterface;

final class AdsExitDialogListener implements DialogInterface.OnClickListener {
    final AdsListActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }

    AdsExitDialogListener(AdsListActivity activity) {
        this.activity = activity;
    }
}
