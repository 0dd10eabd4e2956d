/*
 * Closes the dialog without other effect; showLockedDialog uses it for the cancel button.
 */
package lesson.ui;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
