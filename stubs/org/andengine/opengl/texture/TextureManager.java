// Stand-in for the game engine's texture manager (no GPU): keeps the atlases that are loaded.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class TextureManager {
    public final List<Object> loaded = new ArrayList<>();
}
