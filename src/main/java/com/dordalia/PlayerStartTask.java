/*
 * Plays the activity's start sound, unless the activity is finishing or the sound is null; any
 * playback error is ignored.
 */
package com.dordalia;

import android.media.MediaPlayer;

final class PlayerStartTask implements Runnable
{
	final BaseActivityPro activity;

	PlayerStartTask(BaseActivityPro activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (activity.isFinishing())
			return;

		MediaPlayer startSound = activity.startSound;

		if (startSound != null)
		{
			try {
				startSound.start();
			} catch (Exception e) {
			}
		}
	}
}
