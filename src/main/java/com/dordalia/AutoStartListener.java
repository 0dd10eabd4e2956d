/*
 * Starts a MediaPlayer as soon as it reports that it is prepared, and ignores any failure to
 * start.
 */
package com.dordalia;

import android.media.MediaPlayer;

final class AutoStartListener implements MediaPlayer.OnPreparedListener
{
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		try {
			mp.start();
		} catch (Exception e) {
		}
		
	}
}
