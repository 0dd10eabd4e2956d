/*
 * Shared media error listener that returns false, so MediaPlayer treats the error as unhandled and
 * calls any completion listener.
 */
package app.helper;

import android.media.MediaPlayer;

public final class NoOpErrorListener implements MediaPlayer.OnErrorListener {
    public static final NoOpErrorListener instance;

    @Override
    public final boolean onError(final MediaPlayer mp, final int what, final int extra) {
        return false;
    }

    static {
        instance = new NoOpErrorListener();
    }

    private NoOpErrorListener() {
    }
}
