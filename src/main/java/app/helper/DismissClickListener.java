/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package app.helper;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
