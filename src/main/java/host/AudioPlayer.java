/*
 * Plays a fixed array of 16-bit samples through an AudioTrack on a background thread and reports
 * the end through a Handler callback. start2 interrupts any running thread and starts a new one
 * running runPlayback. stop interrupts that thread, clears the playing flag that the loop checks
 * before each chunk, and nulls playThread. The finish callback is posted only when playThread is
 * null or is still the finishing thread, so a thread replaced by start2 ends without notifying.
 */
package host;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import java.nio.ShortBuffer;

public final class AudioPlayer {

	private ShortBuffer buffer;
    private int length;
    private volatile boolean playing;
    private volatile Thread playThread;
    private OnFinishCallback listener;
    /**
     * A Handler built this way binds to the looper of the thread that constructs the player, so
     * onFinish runs there rather than on the playback thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (listener != null) {
                listener.onFinish();
            }
            return false;
        }
    });
    
    public AudioPlayer(short[] samples, OnFinishCallback callback) {
        buffer = ShortBuffer.wrap(samples);
        length = samples.length;
        listener = callback;
        playing = false;
    }

    public final void stop() {
        Thread thread = playThread;
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
            }
        }
        playing = false;
        playThread = null;
    }

    public final void start2() {
        Thread thread = playThread;
        if (thread != null) {
            try {
                thread.interrupt();
            } catch (Exception e) {
            }
        }
        playing = true;
        playThread = new Thread(new Runnable() {
            public final void run() {
                AudioPlayer.runPlayback(AudioPlayer.this);		            	
            }
        });
        playThread.start();
    }
    
    static void runPlayback(AudioPlayer player) {
        int bufferSize = AudioTrack.getMinBufferSize(16000, 4, 2);
        // A negative result from getMinBufferSize counts as an error and is replaced by a fixed
        // 32000.
        if ((bufferSize == -1)||(bufferSize == -2)) bufferSize = 8000*4;
        AudioTrack audioTrack = new AudioTrack(3, 16000, 4, 2, bufferSize, 1);
        audioTrack.setPlaybackPositionUpdateListener(new EmptyPlaybackListener());
        audioTrack.setPositionNotificationPeriod(533);
        audioTrack.setNotificationMarkerPosition(player.length);
        // If play throws, the track is released and the finish message is still sent, so the
        // listener is told playback ended.
        try {
        	audioTrack.play();
        } catch (Exception e) {
        	audioTrack.release();
        	player.handler.sendEmptyMessage(0);
        	return;
        }
        short[] buffer = new short[bufferSize];
        // Rewinding makes every start replay from the first sample.
        player.buffer.rewind();
        int i = player.length;
        while (player.buffer.position() < i) {
        	if (!player.playing || Thread.currentThread().isInterrupted()) break;
			int count;
        	// With 20000 samples and a buffer of 8000, the loop writes 8000, then 8000, then a
        	// final count of 4000.
        	if ((count = i - player.buffer.position()) < bufferSize)
        	{
        		// Pad the final partial chunk with silence.
        		int j = count;
        		while (j < bufferSize) {
        			buffer[j] = 0;
        			j += 1;
        		}
        		player.buffer.get(buffer, 0, count);
        	} else {            		
        		player.buffer.get(buffer);
				count = bufferSize;
        	}
        	audioTrack.write(buffer, 0, count);
        }
        try {
        	audioTrack.release();
        } catch (Exception e) {
		}
        Thread current = player.playThread;
        if (current == null || current == Thread.currentThread()) {
            player.handler.sendEmptyMessage(0);
        }
    }
}
