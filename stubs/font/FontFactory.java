// Stand-in for the game engine's font factory. The games pass no font file, so each font is the default typeface;
// the asset base path is kept as the one setting shared by every name of this factory.
package font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;

import texture.TextureOptions;

public class FontFactory {
    protected static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }
    public static void setBasePath(String path) { setAssetBasePath(path); }

    public static org.andengine.opengl.font.Font create(FontManager fontManager, TextureManager textureManager, int width, int height,
            TextureOptions options, AssetManager assets, float size, int color) {
        return new org.andengine.opengl.font.Font(fontManager, Typeface.DEFAULT, size, color);
    }

    public static org.andengine.opengl.font.Font createFromAsset(FontManager fontManager, TextureManager textureManager, int width, int height,
            TextureOptions options, AssetManager assets, float size, int color) {
        return create(fontManager, textureManager, width, height, options, assets, size, color);
    }
}
