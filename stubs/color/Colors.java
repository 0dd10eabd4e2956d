// Stand-in for the game engine's colour constants under another name.
package color;

public class Colors extends engine.color.Color {
    public static final engine.color.Color DEFAULT = new engine.color.Color(0, 0, 0, 0.6f);

    public Colors(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
    }
}
