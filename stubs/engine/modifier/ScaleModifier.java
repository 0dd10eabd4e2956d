// Stand-in for the game engine's scale modifier under another name.
package engine.modifier;

public class ScaleModifier extends modifier.ScaleModifier {
    public ScaleModifier(float duration, float from, float to) {
        super(duration, from, to);
    }
}
