/*
 * Click handler that opens the fragment's linkUrls entry at index 3, read at click time, through
 * ToastHelper.
 */
package app.gamemenu;

import android.view.View;

import game.ToastHelper;

final class OpenLink3Listener implements View.OnClickListener
{
	final GameMenuFragment host;

	OpenLink3Listener(GameMenuFragment fragment)
	{
		host = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		ToastHelper.openLink(host.linkUrls[3], host.getActivity());
	}
}
