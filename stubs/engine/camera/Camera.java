// Stand-in for the game engine's camera under another name.
package engine.camera;

public class Camera extends camera.CameraOptions {
}
