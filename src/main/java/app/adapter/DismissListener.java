/*
 * Dialog button handler that only closes the dialog, used as a cancel action.
 */
package app.adapter;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
