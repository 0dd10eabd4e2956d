// Stand-in for the game engine's region factory under its short name.
package G4;

import android.content.Context;
import android.content.res.AssetManager;

import region.TextureRegion;

public class b_2 extends bitmap.RegionFactory {
    public static void c(String path) { setAssetBasePath(path); }

    public static TextureRegion a(atlas.TextureAtlas atlas, AssetManager assets, String name) {
        return createFromAsset(atlas, assets, name);
    }

    public static TextureRegion b(atlas.TextureAtlas atlas, Context context, String name, int columns, int rows) {
        return createTiledFromAsset(atlas, context, name, columns, rows);
    }
}
