/*
 * Callback for the award detail load. A message carrying an Award replaces the activity's award
 * and refreshes the screen. A null message or payload shows an error dialog instead, and the
 * activity finishes when that dialog's handler fires.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import com.elvetra.mexu.R;

import app.helper.DialogHelper;

final class AwardDetailLoadHandler implements Handler.Callback{
	final AwardDetailActivity activity;
	AwardDetailLoadHandler(AwardDetailActivity a) {
		activity = a;
	}
	@Override
	public boolean handleMessage(Message msg) {
		if(msg != null && msg.obj != null){
			activity.award = (Award) msg.obj;
			AwardDetailActivity.refreshAward(activity);
			return false;
		}
		DialogHelper.showError(R.string.level_load_failed, activity, 
				new Handler(new Handler.Callback() {
					@Override
					public boolean handleMessage(Message msg) {
						activity.finish();
						return false;
					}
				}));
		return false;
	}

}
