// Stand-in for the game engine's touch event under another name.
package z4;

public class a_2 extends engine.input.TouchEvent {
    public a_2(float x, float y, int action) {
        super(x, y, action);
    }
}
