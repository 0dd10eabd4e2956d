package app.game.scene2;

/** The play button's action. */
public interface ActionCallback {
    void onAction();
}
