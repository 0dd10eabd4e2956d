package callback;

/** A countdown listener under the name the frog word game uses. */
public interface Callback extends listener.LevelListener {
    void onComplete();

    default void onLevelComplete() { onComplete(); }
}
