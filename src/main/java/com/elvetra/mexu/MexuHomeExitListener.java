/*
 * Exit confirmation for the game home screen: the button it is set on dismisses the dialog and
 * finishes the home activity.
 */
package com.elvetra.mexu;

import android.content.DialogInterface;

final class MexuHomeExitListener implements DialogInterface.OnClickListener {
  final MexuGameHomeActivity activity;

  MexuHomeExitListener(MexuGameHomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
  }
}
