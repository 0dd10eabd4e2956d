// Stand-in for the game engine's colour (red, green, blue, alpha from 0 to 1).
package engine.color;

public class Color {
    public static final Color OVERLAY = new Color(0, 0, 0, 0.6f);
    protected float red, green, blue, alpha;

    public Color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public void set(Color c) {
        red = c.red;
        green = c.green;
        blue = c.blue;
        alpha = c.alpha;
    }

    public float getRed() { return red; }
    public float getGreen() { return green; }
    public float getBlue() { return blue; }
    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }

    /** The colour as one float whose bits are the bytes alpha, blue, green, red (a vertex's colour slot); alpha's lowest bit is cleared so the float is never a NaN. */
    public float getABGRPackedFloat() {
        int abgr = ((int) (255 * alpha) << 24) | ((int) (255 * blue) << 16) | ((int) (255 * green) << 8) | (int) (255 * red);
        return Float.intBitsToFloat(abgr & 0xFEFFFFFF);
    }
}
