/*
 * Clock reading SystemClock.elapsedRealtime: milliseconds since boot, counting deep sleep.
 */
package app.time;

import android.os.SystemClock;

public final class UptimeClock implements Clock {

    @Override
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
