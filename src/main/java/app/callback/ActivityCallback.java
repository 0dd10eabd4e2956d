package app.callback;

/**
 * The screen that hosts the practice tiles (DragableContainer and WordTile hand taps back to it).
 */
public interface ActivityCallback {
}
