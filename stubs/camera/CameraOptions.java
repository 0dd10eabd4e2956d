// Stand-in for the game engine's camera under another name.
package camera;

public class CameraOptions extends camera.Camera {
}
