/*
 * Records microphone audio into a cache file and plays that file back. Both paths locate the file
 * through StorageUtil under "record", using a name that sanitizeName derives from the clip name.
 * Player changes happen inside blocks synchronized on the instance; recorder changes do not.
 * Failures while setting up playback or recording are caught, and the failed player or recorder is
 * released and nulled so a later call builds a new one.
 */
package app.voice;

import app.helper.StorageUtil;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

public final class AudioClip {
    Context context;
    String name;
    private MediaRecorder recorder = null;
    private MediaPlayer player;
    boolean recording = false;

    public AudioClip(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Lowercases with the default locale, strips ? ' . , ! and turns spaces, hyphens and slashes
     * into underscores; for example " Don't stop! " becomes "dont_stop".
     */
    private String sanitizeName() {
        String res = name.trim().toLowerCase(Locale.getDefault()).replace("?", "").replace("'", "").trim().
                replace(".", "").trim().trim().replace(",", "").trim().
                trim().replace("!", "").trim();
        if (res.contains(" ")) res = res.replace(" ", "_");
        if (res.contains("-")) res = res.replace("-", "_");
        if (res.contains("/")) res = res.replace("/", "_");
        return res;
    }

    /**
     * Returns the clip duration in milliseconds from the player, or 0 when playback setup threw.
     */
    public final int play() {
        synchronized(this) {
            try {
                // An existing player is reset to idle so it can take a new data source instead of
                // being rebuilt.
                if (player != null) {
                    player.reset();
                } else {
                    player = new MediaPlayer();
                }
                File cache = StorageUtil.findCacheFile(context, "record", sanitizeName());
                if (cache != null) {
                    // MediaPlayer permits closing the descriptor as soon as setDataSource returns,
                    // so the stream is closed before prepare.
                    final FileInputStream is = new FileInputStream(cache);
                    try {
                        player.setDataSource(is.getFD());
                    } finally {
                        is.close();
                    }
                    player.prepare();
                    player.start();
                }
            } catch (Exception e1) {
                if (player != null) {
                    try {
                        player.release();
                    } catch (Exception e2) {
                    }
                }
                player = null;
            }
        }
        if (player != null) {
            return player.getDuration();
        } else {
            return 0;
        }
    }

    /**
     * Frees both the player and the recorder, so a later startRecording builds a new recorder.
     */
    public final void releasePlayer() {
        synchronized(this) {
            if (player != null) {
                try {
                    player.release();
                } catch (Exception e) {
                }
                player = null;
            }
        }
        if (recorder != null) {
            try {
                recorder.release();
            } catch(Exception e) {
            }
            recorder = null;
        }
    }

    public final void startRecording() {
        if (recorder == null) {
            recorder = new MediaRecorder();
            // MediaRecorder requires this order: audio source, then output format, then encoder,
            // all before setOutputFile and prepare.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            File cache = StorageUtil.createCacheFile(context, "record", sanitizeName());
            if (cache == null) return;
            recorder.setOutputFile(cache.getAbsolutePath());
            try {
                recorder.prepare();
                recorder.start();
                recording = true;
            } catch (Exception e) {
                try {
                    recorder.release();
                } catch (Exception e2) {
                }
                recorder = null;
            }
        }
    }

    /**
     * Stopping keeps the recorder object, so startRecording does nothing again until releasePlayer
     * nulls it; a failing stop is ignored.
     */
    public final void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
            }
        }
        recording = false;
    }

    public final void stopPlayback() {
        synchronized(this) {
            try {
                if (player != null) {
                    player.release();
                }
            } catch (Exception e) {
            }
            player = null;
        }
    }

    public final boolean isRecording() {
        return recording;
    }
}
