// Stand-in for the game engine's region factory: reads an asset image's size and places it as a region of an
// atlas. The base path is one setting shared by every name of this factory.
package atlas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;

import region.TextureRegion;

public class TextureAtlasFactory {
    protected static String basePath = "";

    public static void setAssetBasePath(String path) { basePath = path; }
    public static void setBasePath(String path) { setAssetBasePath(path); }

    public static TextureRegion createFromAsset(TextureAtlas atlas, AssetManager assets, String name) {
        return place(atlas, assets, name, 1, 1);
    }

    public static TextureRegion createTiledFromAsset(TextureAtlas atlas, Context context, String name, int columns, int rows) {
        return place(atlas, context.getAssets(), name, columns, rows);
    }

    static TextureRegion place(TextureAtlas atlas, AssetManager assets, String name, int columns, int rows) {
        String path = basePath + name;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = assets.open(path)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (Exception e) {
            Log.e("TextureAtlasFactory", "Failed loading asset " + path, e);
        }
        TextureRegion region = new TextureRegion(atlas, path, 0, 0, Math.max(o.outWidth, 0), Math.max(o.outHeight, 0), columns, rows);
        atlas.regions.add(region);
        return region;
    }
}
