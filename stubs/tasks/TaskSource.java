// Stand-in for Play services' TaskCompletionSource: completes its PendingTask once.
package tasks;

public final class TaskSource<T> {
    private final PendingTask<T> task = new PendingTask<>();

    public PendingTask<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        // A second completion is ignored here; Play services' setResult throws instead.
        if (!task.complete) {
            task.result = result;
            task.complete = true;
        }
    }

    public void setException(Exception exception) {
        if (!task.complete) {
            task.exception = exception;
            task.complete = true;
        }
    }
}
