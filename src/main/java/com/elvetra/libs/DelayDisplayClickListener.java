/*
 * Choice handler for the review delay dialog that SettingReviewActivity opens. It stores the
 * tapped index under ReviewSettingDelayDisplay in the private MY_REF preferences, closes the
 * dialog, and then has the activity redraw its labels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DelayDisplayClickListener implements DialogInterface.OnClickListener {
    final SettingReviewActivity activity;
    DelayDisplayClickListener(SettingReviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingReviewActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("ReviewSettingDelayDisplay", which);
        // The write is done first because refreshSettingLabels reads this same key back to pick
        // the delay text.
        editor.commit();
        dialog.dismiss();
        activity.refreshSettingLabels();
    }
}
