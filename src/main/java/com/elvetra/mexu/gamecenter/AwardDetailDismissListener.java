/*
 * Click listener that cancels the award detail activity's dialogBuilder, closing the dialog
 * without validating or claiming anything.
 */
package com.elvetra.mexu.gamecenter;

import android.view.View;

final class AwardDetailDismissListener implements View.OnClickListener {
	final AwardDetailActivity activity;

	AwardDetailDismissListener(AwardDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		activity.dialogBuilder.cancel();
	}
}
