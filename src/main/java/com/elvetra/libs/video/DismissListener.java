/*
 * Cancel handler that only dismisses the dialog; VideoPlayActivity uses it for the delete
 * confirmation.
 */
package com.elvetra.libs.video;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

  DismissListener() {}

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
