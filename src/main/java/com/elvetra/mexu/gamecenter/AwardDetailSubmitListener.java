/*
 * Click listener for the claim dialog that validates both input fields and, only when both pass,
 * hides the message line, closes the dialog and calls claimAward on the activity.
 */
package com.elvetra.mexu.gamecenter;

import android.util.Patterns;
import android.view.View;

import com.elvetra.mexu.R;

final class AwardDetailSubmitListener implements View.OnClickListener {
	final AwardDetailActivity activity;
	
	AwardDetailSubmitListener(AwardDetailActivity a) {
		activity = a;
	}

	@Override
	public void onClick(View v) {
		// The etEmail text goes into recipientPhone and the etPhone text into recipientName; the
		// checks below test these fields as assigned here.
		activity.recipientPhone = activity.etEmail.getText().toString();
		activity.recipientName = activity.etPhone.getText().toString();
		// The phone check runs first, so when both fields are invalid only the phone message
		// shows. Each failure leaves the dialog open and returns before claimAward.
		if(activity.recipientName == null || !Patterns.PHONE.matcher(activity.recipientName).matches()){
			activity.dialogTitle.setText(activity.getString(R.string.invalid_phone));
			activity.dialogTitle.setVisibility(View.VISIBLE);
			return;
		}		
		if(activity.recipientPhone == null || !Patterns.EMAIL_ADDRESS.matcher(activity.recipientPhone).matches()){
			activity.dialogTitle.setText(activity.getString(R.string.invalid_email));
			activity.dialogTitle.setVisibility(View.VISIBLE);
			return;
		}
		activity.dialogTitle.setVisibility(View.INVISIBLE);
		activity.dialogBuilder.cancel();
		activity.claimAward();
	}
}
