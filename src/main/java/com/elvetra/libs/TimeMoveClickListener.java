/*
 * Choice handler for the time move dialog in SettingReviewActivity. It saves the tapped index
 * under ReviewSettingTimeMove in MY_REF preferences, closes the dialog, and then redraws the
 * activity's labels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class TimeMoveClickListener implements DialogInterface.OnClickListener {
    final SettingReviewActivity activity;
    TimeMoveClickListener(SettingReviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingReviewActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("ReviewSettingTimeMove", which);
        editor.commit();
        dialog.dismiss();
        // refreshSettingLabels reads time move through AppPrefs.getReviewTimeMove and clamps it to
        // the review_time_move array.
        activity.refreshSettingLabels();
    }
}
