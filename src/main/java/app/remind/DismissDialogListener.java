/*
 * Dialog button handler that only dismisses its dialog; it serves as the speech-support prompt's
 * Cancel button.
 */
package app.remind;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	DismissDialogListener()
	{
		super();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
