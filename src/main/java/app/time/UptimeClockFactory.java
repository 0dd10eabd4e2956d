/*
 * Factory that returns a new UptimeClock from every get() call, while getInstance() hands out one
 * shared factory, created lazily when the nested holder class first loads.
 */
package app.time;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class UptimeClockFactory implements Factory {
    @Override
    public final Object get() {
        return new UptimeClock();
    }

    private static final class InstanceHolder {
        private static final UptimeClockFactory INSTANCE = new UptimeClockFactory();

        private InstanceHolder() {
        }
    }


    public static UptimeClockFactory getInstance() {
        return UptimeClockFactory.InstanceHolder.INSTANCE;
    }
}
