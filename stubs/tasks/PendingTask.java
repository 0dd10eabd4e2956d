// Stand-in for Play services' Task: the result or failure its TaskSource set.
package tasks;

public final class PendingTask<T> {
    boolean complete;
    T result;
    Exception exception;
}
