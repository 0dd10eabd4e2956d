/*
 * Handles the OK button of VideoCategoryListActivity's no-connection dialog: it dismisses the
 * dialog, then finishes the category screen.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class CategoryCloseListener implements DialogInterface.OnClickListener {
    final VideoCategoryListActivity activity;

    CategoryCloseListener(VideoCategoryListActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
