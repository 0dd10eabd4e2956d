// Stand-in for the game engine's text options: wrapping, wrap width and alignment.
package text;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
    public final AutoWrap autoWrap;
    public final float autoWrapWidth;
    public final HorizontalAlign horizontalAlign;

    public TextOptions(AutoWrap autoWrap, float autoWrapWidth, HorizontalAlign horizontalAlign) {
        this.autoWrap = autoWrap;
        this.autoWrapWidth = autoWrapWidth;
        this.horizontalAlign = horizontalAlign;
    }
}
