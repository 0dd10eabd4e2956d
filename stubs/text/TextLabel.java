// Stand-in for the game engine's text entity (no glyphs drawn): its text, font and options; its size is the
// font's measure of the text (wrapped at the wrap width).
package text;

import buffer.BufferManager;
import entity.Entity;
import font.Font;

public class TextLabel extends Entity {
    public static final Object DEFAULT_ATTRIBUTES = new Object();
    protected final Font font;
    protected CharSequence text = "";
    protected TextOptions options;
    protected final int maxCharacters;

    public TextLabel(float x, float y, Font font, CharSequence text, int maxCharacters, BufferManager bufferManager) {
        this(x, y, font, text, maxCharacters, (TextOptions) null);
    }

    public TextLabel(float x, float y, Font font, CharSequence text, TextOptions options, BufferManager bufferManager) {
        this(x, y, font, text, Math.max(text.length(), 1), options);
    }

    /** Centred across the 480-wide camera. */
    public TextLabel(float y, Font font, CharSequence text, BufferManager bufferManager) {
        this(240, y, font, text, Math.max(text.length(), 1), (TextOptions) null);
    }

    private TextLabel(float x, float y, Font font, CharSequence text, int maxCharacters, TextOptions options) {
        super(x, y);
        this.font = font;
        this.maxCharacters = maxCharacters;
        this.options = options;
        setText(text);
    }

    public void setText(CharSequence text) {
        // The text is not checked against maxCharacters here, whereas AndEngine's Text throws
        // OutOfCharactersException when the text is longer than its capacity.
        this.text = text == null ? "" : text;
        float w = font == null ? 0 : font.measureText(this.text);
        float h = font == null ? 0 : font.getSize();
        if (options != null && options.autoWrapWidth > 0 && w > options.autoWrapWidth) {
            h *= (int) Math.ceil(w / options.autoWrapWidth);
            w = options.autoWrapWidth;
        }
        setSize(w, h);
    }

    public CharSequence getText() { return text; }
    public void w0(CharSequence text) { setText(text); }
    public CharSequence u0() { return getText(); }
    public Font getFont() { return font; }
    public void setTextOptions(TextOptions options) { this.options = options; setText(text); }
    public TextOptions getTextOptions() { return options; }
}
