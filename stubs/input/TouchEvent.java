// Stand-in for the game engine's touch event: a point in scene coordinates and an action (0 down, 1 up, 2 move).
package input;

public class TouchEvent {
    public static final int ACTION_DOWN = 0, ACTION_UP = 1, ACTION_MOVE = 2;
    protected final float x, y;
    protected final int action;

    public TouchEvent(float x, float y, int action) {
        this.x = x;
        this.y = y;
        this.action = action;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public int getAction() { return action; }
    public boolean isActionDown() { return action == ACTION_DOWN; }
    public boolean isActionUp() { return action == ACTION_UP; }
    public boolean isActionMove() { return action == ACTION_MOVE; }
    public boolean f() { return isActionUp(); }
}
