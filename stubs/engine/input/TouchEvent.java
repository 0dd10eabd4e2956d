// Stand-in for the game engine's touch event under another name.
package engine.input;

public class TouchEvent extends touch.TouchEvent {
    public TouchEvent(float x, float y, int action) {
        super(x, y, action);
    }
}
