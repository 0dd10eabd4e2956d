package listener;

/** Told when the ready-steady-go countdown of a round has finished. */
public interface LevelListener {
    void onLevelComplete();
}
