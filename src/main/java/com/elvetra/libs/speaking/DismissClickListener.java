/*
 * Dialog button listener that only dismisses its dialog, used for cancel buttons.
 */
package com.elvetra.libs.speaking;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
