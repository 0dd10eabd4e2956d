/*
 * Choice handler for the sound type dialog in SettingReviewActivity. It saves the tapped index
 * under ReviewSettingNumberSound in MY_REF preferences, dismisses the dialog, and then redraws the
 * activity's labels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NumberSoundClickListener implements DialogInterface.OnClickListener {
    final SettingReviewActivity activity;
    NumberSoundClickListener(SettingReviewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingReviewActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // refreshSettingLabels reads this key straight from MY_REF, defaulting to 0, so the new
        // label shows right away.
        editor.putInt("ReviewSettingNumberSound", which);
        editor.commit();
        dialog.dismiss();
        activity.refreshSettingLabels();
    }
}
