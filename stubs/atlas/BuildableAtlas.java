// Stand-in for the game engine's texture atlas under another name.
package atlas;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import texture.TextureOptions;

public class BuildableAtlas extends bitmap.BitmapAtlas {
    public BuildableAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        super(textureManager, width, height, options);
    }

    public BuildableAtlas(TextureManager textureManager, int width, int height, BitmapTextureFormat format, TextureOptions options) {
        super(textureManager, width, height, format, options);
    }
}
