// Stand-in for the game engine's fade-in modifier under another name.
package engine.modifier;

public class FadeModifier extends modifier.FadeModifier {
}
