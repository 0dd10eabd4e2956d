// Stand-in for the Play services / Firebase null-safe equality helper (both member names the fragments call).
package util;

import java.util.Objects;

public final class Objects2 {
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
