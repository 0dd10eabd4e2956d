// Stand-in for the game engine's camera under another name (app.draw.Drawer draws through it).
package app.engine;

public class Camera extends camera.Camera {
}
