// Stand-in for the Play services Task type that HeartbeatTaskSource returns (no member is called).
package task;

public interface Task<T> {
}
