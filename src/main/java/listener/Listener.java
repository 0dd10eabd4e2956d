package listener;

/** A countdown listener under the name the listening game uses. */
public interface Listener extends LevelListener {
    void onFinish();

    default void onLevelComplete() { onFinish(); }
}
