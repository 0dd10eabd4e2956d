// Stand-in for the game engine's font: the default typeface at a size and colour; measures text with Android's Paint.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font implements font.GameFont, engine.font.Font {
    protected final FontManager fontManager;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean loaded;

    /**
     * No texture or antialias argument here, unlike AndEngine's Font, which draws glyphs into a
     * texture.
     */
    public Font(FontManager fontManager, Typeface typeface, float size, int color) {
        this.fontManager = fontManager;
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setColor(color);
    }

    public void load() {
        loaded = true;
        if (fontManager != null && !fontManager.loaded.contains(this)) fontManager.loaded.add(this);
    }

    public void unload() {
        loaded = false;
        if (fontManager != null) fontManager.loaded.remove(this);
    }

    public float getSize() { return paint.getTextSize(); }
    public int getColor() { return paint.getColor(); }

    public float measureText(CharSequence text) {
        return text == null ? 0 : paint.measureText(text, 0, text.length());
    }
}
