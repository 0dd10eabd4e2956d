// Stand-in for the game engine's touch event under another name.
package touch;

public class TouchEvent extends input.TouchEvent {
    public TouchEvent(float x, float y, int action) {
        super(x, y, action);
    }
}
