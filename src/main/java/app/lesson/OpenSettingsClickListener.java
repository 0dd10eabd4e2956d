/*
 * Dialog button listener that dismisses its dialog, then calls AppUtils.openSearchAppSettings; any
 * exception from that call is caught and ignored.
 */
package app.lesson;

import android.content.DialogInterface;

import app.helper.AppUtils;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final SpeakingQuizFragment owner;

    OpenSettingsClickListener(SpeakingQuizFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            AppUtils.openSearchAppSettings(owner.getActivity());
        } catch (Exception e) {
        }
    }
}
