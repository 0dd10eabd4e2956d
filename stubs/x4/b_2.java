// Stand-in for the game engine's text options under another name.
package x4;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public class b_2 extends engine.text.TextOptions {
    public b_2(AutoWrap autoWrap, float autoWrapWidth, HorizontalAlign horizontalAlign) {
        super(autoWrap, autoWrapWidth, horizontalAlign);
    }
}
