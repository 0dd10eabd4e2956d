// Stand-in for the game engine's font (no glyph textures): size, colour and text measuring.
package font;

public interface Font {
    void load();
    void unload();
    float getSize();
    int getColor();
    float measureText(CharSequence text);
}
