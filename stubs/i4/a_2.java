// Stand-in for the game engine's camera under another name.
package i4;

public class a_2 extends engine.camera.Camera {
}
