/*
 * Click handler that opens the game center screen only when a network connection is available.
 * Without a connection it shows the no-network dialog and returns without starting anything.
 */
package app.lesson;

import android.content.Intent;
import android.view.View;

import app.helper.AppUtils;
import app.helper.DialogHelper;
import com.elvetra.mexu.R;
import com.elvetra.mexu.gamecenter.MainGameActivity;

final class GameCenterOpener implements View.OnClickListener {
	final TopicListFragment fragment;

	GameCenterOpener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
			DialogHelper.show(R.string.no_network, fragment.getActivity());
			return;
		}
		fragment.startActivity(new Intent(fragment.getActivity(), MainGameActivity.class));
	}
}
