package guard;

/** While locked, answer buttons take touches without reporting them. */
public final class TouchGuard {
    static boolean locked;

    public static boolean isLocked() { return locked; }

    public static void setLocked(boolean value) { locked = value; }
}
