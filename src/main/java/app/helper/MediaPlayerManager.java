/*
 * Plays audio from a URL through one shared MediaPlayer. setSourceAndPrepare resets or recreates
 * that player, then prepareWithRetry starts asynchronous preparation. PreparedListener calls
 * startPlayer when preparation finishes, so playback begins without another call. Both methods
 * lock on the same interned string literal. playOnce is separate: it builds a new player per call,
 * and that player releases itself on completion.
 */
package app.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

public final class MediaPlayerManager {
    private static MediaPlayer player;
    /**
     * Counts preparation failures for the whole process; nothing resets it.
     */
    private static int errorCount;

    private static boolean prepareWithRetry() {
        synchronized ("MediaplayerManager") {
            if (player == null) return false;
            player.setOnPreparedListener(PreparedListener.instance);
            player.setOnErrorListener(NoOpErrorListener.instance);
            try {
                player.prepareAsync();
            } catch (final Exception ignored) {
                player.release();
                player = null;
                ignored.toString();
                // After a failure the player is released and nulled. The result is true while
                // fewer than three failures have happened in total: the 1st and 2nd failures
                // return true, and the 3rd returns false.
                return ++errorCount < 3;
            }
            return true;
        }
    }

    public static boolean setSourceAndPrepare(final Context context, final String url) {
        if (url == null || url.equals("")) return false;
        if (!AppUtils.isNetworkAvailable(context)) return false;
        synchronized ("MediaplayerManager") {
            // An existing player is reused through reset. If reset or setDataSource throws, the
            // player is released and nulled so the next block builds a new one.
            if (player != null) {
                try {
                    player.reset();
                    player.setDataSource(url);
                } catch (final Exception e) {
                    player.release();
                    player = null;
                    e.toString();
                }
            }
            if (player == null)
                try {
                    // A failed setup leaves player null, which makes prepareWithRetry
                    // return false.
                    player = new MediaPlayer();
                    player.setDataSource(context, Uri.parse(url));
                } catch (final Exception e2) {
                    if (player != null) {
                        player.release();
                        player = null;
                    }
                    e2.toString();
                }
            return prepareWithRetry();
        }
    }

    public static boolean playOnce(final Context context, final String url) {
        if (url == null || url.equals("")) return false;
        if (context == null) return false;
        try {
            MediaPlayer mediaPlayer;
            // MediaPlayer.create prepares synchronously and returns null on failure. The resulting
            // NullPointerException is caught below and reported as false.
            mediaPlayer = MediaPlayer.create(context, Uri.parse(url));
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
            return true;
        } catch (final Exception e) {
            e.toString();
            return false;
        }
    }

    /**
     * Called from PreparedListener once asynchronous preparation has finished.
     */
    public static void startPlayer() {
        player.start();
    }
}
