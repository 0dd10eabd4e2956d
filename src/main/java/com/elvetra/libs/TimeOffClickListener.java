/*
 * Choice handler for the time off dialog in SettingReviewActivity. It stores the tapped index
 * under ReviewSettingTimeOff in MY_REF preferences, dismisses the dialog, and then refreshes the
 * activity's labels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class TimeOffClickListener implements DialogInterface.OnClickListener {
    final SettingReviewActivity activity;
    TimeOffClickListener(SettingReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingReviewActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("ReviewSettingTimeOff", which);
        editor.commit();
        dialog.dismiss();
        // refreshSettingLabels rereads time off through AppPrefs.getReviewTimeOff and clamps it to
        // the review_time_off array.
        activity.refreshSettingLabels();
    }
}
