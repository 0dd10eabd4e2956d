// Stand-in for the game engine's text options under another name.
package engine.text;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions extends text.TextOptions {
    public TextOptions(AutoWrap autoWrap, float autoWrapWidth, HorizontalAlign horizontalAlign) {
        super(autoWrap, autoWrapWidth, horizontalAlign);
    }
}
