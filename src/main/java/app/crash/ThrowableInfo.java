/*
 * Snapshots a throwable's class name, localized message and trimmed stack trace, then wraps each
 * cause with the same trimmer, giving a linked chain that ends in a null cause.
 */
package app.crash;

public final class ThrowableInfo {
    public final ThrowableInfo cause;
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;

    public ThrowableInfo(Throwable th, StackTraceTrimmer stackTraceTrimmer) {
        this.message = th.getLocalizedMessage();
        this.className = th.getClass().getName();
        this.stackTrace = stackTraceTrimmer.trim(th.getStackTrace());
        th = th.getCause();
        this.cause = th != null ? new ThrowableInfo(th, stackTraceTrimmer) : null;
    }
}
