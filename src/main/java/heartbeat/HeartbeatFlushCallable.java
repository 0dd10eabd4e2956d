/*
 * Wraps a single call of c.b on the stored heartbeatInfo as a Callable that returns null, so it
 * can be handed to an executor.
 */
package heartbeat;

import com.google.firebase.heartbeatinfo.c;

import java.util.concurrent.Callable;

public final class HeartbeatFlushCallable implements Callable {
  public final c heartbeatInfo;

    public HeartbeatFlushCallable(c heartbeatInfo) {
        this.heartbeatInfo = heartbeatInfo;
    }

     @Override
    public final Object call() {
        c.b(heartbeatInfo);
        return null;
    }
}
