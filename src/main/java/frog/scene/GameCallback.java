package frog.scene;

/** Told when the play button of the frog game is touched; nothing to do unless a game overrides it. */
public interface GameCallback {
    default void onGameStart() {
    }
}
