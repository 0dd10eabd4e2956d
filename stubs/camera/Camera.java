// Stand-in for the game engine's camera: the 480 x 800 area the games lay out in.
package camera;

public class Camera {
    public final float width = 480, height = 800;
}
