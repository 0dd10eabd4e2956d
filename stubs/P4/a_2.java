// Stand-in for the game engine's colour constants under their short name.
package P4;

public class a_2 extends engine.color.Color {
    public static final engine.color.Color h = new engine.color.Color(0, 0, 0, 0.6f);

    public a_2(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
    }
}
