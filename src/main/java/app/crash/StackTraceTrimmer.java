/*
 * Single operation that maps a stack trace array to a trimmed one.
 */
package app.crash;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr);
}
