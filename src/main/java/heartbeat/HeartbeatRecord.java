/*
 * AutoValue value type pairing a list of user-agent strings with a date string.
 */
package heartbeat;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class HeartbeatRecord {
  public abstract List<String> getUserAgents();

  public abstract String getDate();
}
