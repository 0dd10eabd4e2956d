package events;

/** A countdown listener under the name Beca uses. */
public interface RoundEventListener extends listener.LevelListener {
    void onRoundFinished();

    default void onLevelComplete() { onRoundFinished(); }
}
