/*
 * Dialog button handler for the speech-support prompt's OK button. It dismisses the dialog, then
 * calls AppUtils.openSearchAppSettings with the stored fragment's current activity.
 */
package app.remind;

import app.helper.AppUtils;

import android.content.DialogInterface;

final class OpenSettingsListener implements DialogInterface.OnClickListener
{
	final PracticeFragment fragment;

    @Override
    public final void onClick(DialogInterface dialog, int arg1)
    {
    	dialog.dismiss();

        AppUtils.openSearchAppSettings(fragment.getActivity());
    }

    OpenSettingsListener(final PracticeFragment f)
    {
        super();
        fragment = f;
    }
}
