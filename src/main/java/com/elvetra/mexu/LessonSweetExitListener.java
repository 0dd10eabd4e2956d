/*
 * Exit confirmation for the lesson screen's SweetAlertDialog: the button cancels the alert, then
 * finishes the lesson activity.
 */
package com.elvetra.mexu;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class LessonSweetExitListener implements SweetAlertDialog.OnSweetClickListener {
  final LessonActivityV2 lessonActivity;

  LessonSweetExitListener(LessonActivityV2 lessonActivity) {
    this.lessonActivity = lessonActivity;
  }

  @Override
  public final void onClick(SweetAlertDialog sweetAlertDialog) {
		sweetAlertDialog.cancel();
		lessonActivity.finish();
  }
}
