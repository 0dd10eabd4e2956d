/*
 * Confirms leaving a lesson: the dialog button dismisses the dialog first and then finishes the
 * lesson activity.
 */
package com.elvetra.mexu;

import android.content.DialogInterface;

final class LessonExitDialogListener implements DialogInterface.OnClickListener {
  final LessonActivityV2 lessonActivity;

  LessonExitDialogListener(LessonActivityV2 lessonActivity) {
    this.lessonActivity = lessonActivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    lessonActivity.finish();
  }
}
