/*
 * No-op position listener attached to each AudioTrack that AudioPlayer creates.
 */
package host;

import android.media.AudioTrack;

final class EmptyPlaybackListener implements AudioTrack.OnPlaybackPositionUpdateListener {

	public void onPeriodicNotification(AudioTrack track) { }
	public void onMarkerReached(AudioTrack track) { }

}
