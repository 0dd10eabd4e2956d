package app.voice;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Counts down to a fixed deadline on elapsedRealtime by reposting message 1 to a Handler bound to
 * the creating thread's Looper. It calls onTick about every countDownInterval and calls onFinish
 * once the deadline passes.
 */
public abstract class CountDownTimer2 {
    private final long millisInFuture;
    private final long countDownInterval;
    private long targetTime;
    private boolean cancelled = false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        handler.removeMessages(1);
        cancelled = true;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer2 start() {
        // A zero or negative duration finishes at once without ticking.
        if (millisInFuture <= 0) {
        	onFinish();
        	return this;
        }
        targetTime = (SystemClock.elapsedRealtime() + millisInFuture);
        this.handler.sendMessage(handler.obtainMessage(1));
        cancelled = false;
        return this;
    }

    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                final long millisLeft = targetTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // Less than one interval remains, so it waits out the rest and then finishes
                    // without another tick.
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    long lastTickCompleteTime = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Subtracts the time onTick took. With a 1000 ms interval and a 300 ms tick,
                    // the next message comes in 700 ms. If onTick overran, whole intervals are
                    // added until the delay is non-negative.
                    long delay = lastTickCompleteTime + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    // A cancel made during onTick stops the repost here.
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(1), delay);
                    }
                }
            }
        }
    };

    public final long getMillisInFuture() {
        return millisInFuture;
    }
}
