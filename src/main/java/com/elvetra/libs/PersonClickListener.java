/*
 * Choice handler for the speaker dialog in SettingSpeakingConversationActivity. It stores the
 * tapped index under SpeakingSettingPerson in MY_REF preferences, closes the dialog, and then
 * calls refreshLabels.
 */
package com.elvetra.libs;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PersonClickListener implements DialogInterface.OnClickListener {
    final SettingSpeakingConversationActivity activity;
    PersonClickListener(SettingSpeakingConversationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences mPrefs = activity.getSharedPreferences("MY_REF", SettingSpeakingConversationActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putInt("SpeakingSettingPerson", which);
        editor.commit();
        dialog.dismiss();
        // refreshLabels rereads the index through AppPrefs.getSpeakingPerson and clamps it to the
        // persons array.
        activity.refreshLabels();
    }
}
