// Stand-in for Play services' completed Task: a result, or the exception it failed with.
package tasks;

public final class ResultTask {
    final Object result;
    final Exception exception;

    ResultTask(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; a failure of the given type is thrown as it is, any other as a RuntimeException. */
    public <X extends Throwable> Object getResult(Class<X> type) throws X {
        if (exception == null) {
            return result;
        }
        if (type.isInstance(exception)) {
            throw type.cast(exception);
        }
        throw new RuntimeException(exception);
    }
}
