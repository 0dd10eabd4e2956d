/*
 * Click handler that opens the ads list screen as a new activity, started from the topic list
 * fragment it was given.
 */
package app.lesson;

import android.content.Intent;
import android.view.View;

import com.elvetra.libs.ads.AdsListActivity;

final class AdsListOpener implements View.OnClickListener {
	final TopicListFragment fragment;

	AdsListOpener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), AdsListActivity.class));
	}
}
