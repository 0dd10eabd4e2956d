// Stand-in for Play services' Tasks helpers that make an already completed Task.
package tasks;

public final class TaskHelper {
    private TaskHelper() {
    }

    public static ResultTask forResult(Object result) {
        return new ResultTask(result, null);
    }

    public static ResultTask forException(Exception exception) {
        return new ResultTask(null, exception);
    }
}
