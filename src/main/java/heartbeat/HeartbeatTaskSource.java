/*
 * Supplies the heartbeat as an asynchronous Task that completes with a string.
 */
package heartbeat;

import task.Task;

public interface HeartbeatTaskSource {

    public abstract Task<String> getHeartbeat();
}
