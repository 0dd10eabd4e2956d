package listener;

/** A game button's action. */
public interface ClickHandler {
    void onClick();
}
