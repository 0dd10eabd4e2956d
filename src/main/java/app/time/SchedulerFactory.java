/*
 * Factory whose get() builds a new WordTile on each call; the nested holder class creates the
 * single shared factory only when getInstance() first touches it.
 */
package app.time;

import com.google.android.datatransport.runtime.dagger.internal.Factory;

public final class SchedulerFactory implements Factory {
    private static final class InstanceHolder {
        private static final SchedulerFactory INSTANCE = new SchedulerFactory();
    }

    @Override
    public final Object get() {
        return new WordTile();
    }

    public static SchedulerFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
}
