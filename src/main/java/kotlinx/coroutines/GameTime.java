package kotlinx.coroutines;

/** The game time in seconds, set from the word count when a game starts. */
public final class GameTime {
    public static int seconds = 60;
}
