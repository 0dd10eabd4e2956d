/*
 * Shared listener that starts MediaPlayerManager's static player once preparation finishes. It
 * ignores the MediaPlayer passed in.
 */
package app.helper;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public static final PreparedListener instance;

    @Override
    public final void onPrepared(final MediaPlayer mp) {
        MediaPlayerManager.startPlayer();
    }

    static {
        instance = new PreparedListener();
    }

    private PreparedListener() {
    }
}
