package app.game.scene2;

/** The play button's action under the name the frog picture game uses. */
public interface PanelListener extends ActionCallback {
    void onPanelAction();

    default void onAction() { onPanelAction(); }
}
