// Stand-in for the game engine's resolution policy under another name.
package engine.resolution;

public class ResolutionPolicy extends resolution.ResolutionPolicy {
}
