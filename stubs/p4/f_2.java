// Stand-in for the game engine's wrapping modifier under its short name.
package p4;

public class f_2 extends modifier.ModifierWrapper {
    public f_2(g_2 inner) {
        super(inner);
    }
}
