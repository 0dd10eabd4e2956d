package events;

/** A game button's action under the name Beca uses. */
public interface ActionListener extends listener.ClickHandler {
    void onAction();

    default void onClick() { onAction(); }
}
