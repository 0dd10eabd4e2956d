// Stand-in for the game engine's text entity under its short name.
package x4;

import buffer.BufferManager;
import font.Font;

public class a_2 extends engine.text.TextLabel {
    public a_2(float x, float y, Font font, CharSequence text, int maxCharacters, BufferManager bufferManager) {
        super(x, y, font, text, maxCharacters, bufferManager);
    }

    public a_2(float x, float y, Font font, CharSequence text, text.TextOptions options, BufferManager bufferManager) {
        super(x, y, font, text, options, bufferManager);
    }
}
