/*
 * Handles the Retry button of the speech-unavailable dialog: it dismisses the dialog, then opens
 * settings through AppUtils.openSearchAppSettings with the owner's activity.
 */
package app.lesson;

import android.content.DialogInterface;

import app.helper.AppUtils;

final class SpeechRetryListener implements DialogInterface.OnClickListener {
	
	final SpeechPlayFragment owner;

	SpeechRetryListener(SpeechPlayFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUtils.openSearchAppSettings(owner.getActivity());
	}
}
