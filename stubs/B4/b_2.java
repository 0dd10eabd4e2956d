// Stand-in for the game engine's font factory under its short name.
package B4;

import android.content.res.AssetManager;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;

import texture.TextureOptions;

public class b_2 extends font.FontCreator {
    public static void b(String path) { setAssetBasePath(path); }

    public static org.andengine.opengl.font.Font a(FontManager fontManager, TextureManager textureManager, int width, int height,
            TextureOptions options, AssetManager assets, float size, int color) {
        return create(fontManager, textureManager, width, height, options, assets, size, color);
    }
}
