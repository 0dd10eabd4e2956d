/*
 * Closes the help detail screen by finishing its activity when the clicked view fires.
 */
package com.elvetra.mexu;

import android.view.View;

final class HelpDetailCloseListener implements View.OnClickListener {
  final HelpDetailActivity activity;

  HelpDetailCloseListener(HelpDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.finish();
  }
}
