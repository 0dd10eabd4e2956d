/*
 * Text watcher for the email field that hides the activity's dialogTitle on every text change, so
 * a validation message shown by the submit listener disappears as soon as the user edits.
 */
package com.elvetra.mexu.gamecenter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class AwardDetailEmailWatcher implements TextWatcher{
	final AwardDetailActivity activity;

	AwardDetailEmailWatcher(AwardDetailActivity a){
		activity = a;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.dialogTitle.setVisibility(View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
