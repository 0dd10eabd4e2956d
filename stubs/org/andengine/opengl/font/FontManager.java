// Stand-in for the game engine's font manager: keeps the fonts that are loaded.
package org.andengine.opengl.font;

import java.util.ArrayList;
import java.util.List;

public class FontManager {
    public final List<Font> loaded = new ArrayList<>();
}
