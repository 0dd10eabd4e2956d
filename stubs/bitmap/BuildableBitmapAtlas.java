// Stand-in for the game engine's texture atlas under another name.
package bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import texture.TextureOptions;

public class BuildableBitmapAtlas extends atlas.BuildableTextureAtlas {
    public BuildableBitmapAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        super(textureManager, width, height, options);
    }

    public BuildableBitmapAtlas(TextureManager textureManager, int width, int height, BitmapTextureFormat format, TextureOptions options) {
        super(textureManager, width, height, format, options);
    }
}
