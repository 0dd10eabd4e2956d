package kotlinx.coroutines;

/** The game time in seconds, set from the word count when a game starts. */
public final class J_2 {
    public static int a = 60;
}
