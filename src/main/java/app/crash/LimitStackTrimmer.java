/*
 * Caps a stack trace at 1024 frames by returning a new array built from its head and tail; traces
 * within the cap come back unchanged.
 */
package app.crash;

public final class LimitStackTrimmer implements StackTraceTrimmer {
    private final int maxFrames = 1024;

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr) {
        int length = stackTraceElementArr.length;
        int i = this.maxFrames;
        if (length <= i) {
            return stackTraceElementArr;
        }
        // Keep the first and the last frames, dropping the middle
        int i2 = i / 2;
        int i3 = i - i2;
        StackTraceElement[] stackTraceElementArr2 = new StackTraceElement[i];
        System.arraycopy(stackTraceElementArr, 0, stackTraceElementArr2, 0, i3);
        System.arraycopy(stackTraceElementArr, stackTraceElementArr.length - i2, stackTraceElementArr2, i3, i2);
        return stackTraceElementArr2;
    }
}
