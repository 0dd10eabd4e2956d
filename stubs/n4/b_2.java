// Stand-in for the game engine's resolution policy under its short name.
package n4;

public class b_2 extends engine.resolution.ResolutionPolicy {
}
