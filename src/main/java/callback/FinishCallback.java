package callback;

/** A countdown listener under the name the frog picture game uses. */
public interface FinishCallback extends listener.LevelListener {
    void onFinished();

    default void onLevelComplete() { onFinished(); }
}
