/*
 * Shrinks stack traces longer than 1024 frames by trying the configured trimmers in order,
 * stopping at the first result of 1024 frames or fewer. Shorter traces come back as the same
 * array. If every trimmer leaves the trace too long, a LimitStackTrimmer cuts the last result down
 * to 1024 frames.
 */
package app.crash;

public final class CompositeStackTrimmer implements StackTraceTrimmer {
    private final LimitStackTrimmer fallback;
    private final StackTraceTrimmer[] trimmers;

    public CompositeStackTrimmer(StackTraceTrimmer... stackTraceTrimmerArr) {
        this.trimmers = stackTraceTrimmerArr;
        this.fallback = new LimitStackTrimmer();
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTraceElementArr) {
        if (stackTraceElementArr.length <= 1024) {
            return stackTraceElementArr;
        }
        StackTraceTrimmer[] stackTraceTrimmerArr = this.trimmers;
        int length = stackTraceTrimmerArr.length;
        StackTraceElement[] stackTraceElementArr2 = stackTraceElementArr;
        int i = 0;
        // Each trimmer works on the original trace until one gets it small enough
        while (i < length) {
            StackTraceTrimmer trimmer = stackTraceTrimmerArr[i];
            if (stackTraceElementArr2.length <= 1024) {
                break;
            }
            stackTraceElementArr2 = trimmer.trim(stackTraceElementArr);
            i++;
        }
        // With no trimmers given, a 2000-frame trace goes straight to the fallback.
        return stackTraceElementArr2.length > 1024 ? this.fallback.trim(stackTraceElementArr2) : stackTraceElementArr2;
    }
}
