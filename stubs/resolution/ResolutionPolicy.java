// Stand-in for the game engine's resolution policy (how the camera fills the screen; nothing to apply).
package resolution;

public class ResolutionPolicy {
}
