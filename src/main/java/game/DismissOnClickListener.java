/*
 * Click listener that dismisses its dialog whichever button was pressed.
 */
package game;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}
