/*
 * Same as MediaStartRunnable but for the wrongSound player: it starts only when the player is set
 * and the activity isn't finishing, and any exception from start is caught and discarded.
 */
package com.elvetra.libs.practice;

import android.media.MediaPlayer;

final class SecondaryMediaStartRunnable
    implements Runnable
{
	
    final ListeningPracticeActivity activity;

    public final void run()
    {
        if(activity.isFinishing())
            return;
        try
        {
            MediaPlayer player = activity.wrongSound;
            if(player != null)
                player.start();
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    SecondaryMediaStartRunnable(ListeningPracticeActivity activity1)
    {
        activity = activity1;
    }
}
