/*
 * Fills the award list screen from a load result. A non-empty list gets a new AwardListAdapter set
 * on the list view. An empty list, a null message or a null payload hides the progress view and
 * shows the empty view.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.gamecenter.ui.AwardListAdapter;

import java.util.ArrayList;

final class AwardListLoadHandler implements Handler.Callback{
	final AwardListActivity activity;
	AwardListLoadHandler(AwardListActivity a) {
		activity = a;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean handleMessage(Message msg) {
		if(msg != null && msg.obj != null){
			ArrayList<Award> results = (ArrayList<Award>) msg.obj;
			if (results.isEmpty()) {
				activity.progressView.setVisibility(View.GONE);
				activity.emptyView.setVisibility(View.VISIBLE);
			}
			else{
				activity.adapter = new AwardListAdapter(activity, results);
				activity.listView.setAdapter(activity.adapter);
				activity.progressView.setVisibility(View.GONE);
				// With results, the progress view is swapped for loadingView rather than for
				// emptyView.
				activity.loadingView.setVisibility(View.VISIBLE);
			}
			return false;
		}
		activity.progressView.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
		return false;
	}

}
