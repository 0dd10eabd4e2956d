package app.lesson;

import android.media.MediaPlayer;
import android.os.Handler;

/**
 * Sends a message to the given handler when playback completes.
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final Handler handler;

	/**
	 * The handler must be non-null, because onCompletion calls it directly. playEntryAudio returns
	 * early when it is null.
	 */
	PlaybackCompletionListener(Handler h) {
		handler = h;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// Message what = 0 marks the end of playback.
		handler.sendEmptyMessage(0);
	}
}
