// Stand-in for the game engine's text entity under another name.
package engine.text;

import buffer.BufferManager;
import font.Font;

public class TextLabel extends text.TextLabel {
    public TextLabel(float x, float y, Font font, CharSequence text, int maxCharacters, BufferManager bufferManager) {
        super(x, y, font, text, maxCharacters, bufferManager);
    }

    public TextLabel(float x, float y, Font font, CharSequence text, text.TextOptions options, BufferManager bufferManager) {
        super(x, y, font, text, options, bufferManager);
    }
}
