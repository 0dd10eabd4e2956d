// Stand-in for the game engine's scale modifier under its short name.
package p4;

public class g_2 extends engine.modifier.ScaleModifier {
    public g_2(float duration, float from, float to) {
        super(duration, from, to);
    }
}
