/*
 * Choice handler for the difficulty dialog in SettingSpeakingConversationActivity. It saves the
 * tapped index under SpeakingSettingDifficult in MY_REF preferences, dismisses the dialog, and
 * then calls refreshLabels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DifficultClickListener implements DialogInterface.OnClickListener {
    final SettingSpeakingConversationActivity activity;
    DifficultClickListener(SettingSpeakingConversationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingSpeakingConversationActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("SpeakingSettingDifficult", which);
        editor.commit();
        dialog.dismiss();
        // refreshLabels reads the difficulty again through AppPrefs.getSpeakingDifficulty and
        // clamps it to the speaking_setting array before showing it.
        activity.refreshLabels();
    }
}
