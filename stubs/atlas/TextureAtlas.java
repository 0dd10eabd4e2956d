// Stand-in for the game engine's texture atlas (no GPU): its size, the regions placed in it, built and loaded flags.
package atlas;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

import region.TextureRegion;
import texture.TextureOptions;

public class TextureAtlas {
    protected final TextureManager textureManager;
    public final int width, height;
    public final List<TextureRegion> regions = new ArrayList<>();
    public final List<bitmap.BitmapSource> sources = new ArrayList<>();
    public boolean built, loaded;

    public TextureAtlas(TextureManager textureManager, int width, int height, TextureOptions options) {
        this(textureManager, width, height, BitmapTextureFormat.RGBA_8888, options);
    }

    /**
     * Format and options are dropped here, while the engine's atlas keeps both for uploading the
     * texture.
     */
    public TextureAtlas(TextureManager textureManager, int width, int height, BitmapTextureFormat format, TextureOptions options) {
        this.textureManager = textureManager;
        this.width = width;
        this.height = height;
    }

    /**
     * The x and y placement is ignored, unlike in the engine.
     */
    public void addSource(bitmap.BitmapSource source, int x, int y) {
        sources.add(source);
    }

    /** Packs the regions row by row; fails when they don't fit, as a packing builder does. */
    public void build(org.andengine.opengl.texture.atlas.buildable.builder.a_2<?, ?> builder) throws TextureAtlasBuilderException {
        // The builder argument is ignored, whereas the engine lets it choose where each source
        // goes.
        int x = 0, y = 0, rowHeight = 0;
        for (TextureRegion r : regions) {
            int w = (int) Math.ceil(r.getWidth() * Math.max(1, r.getTileCount())), h = (int) Math.ceil(r.getHeight());
            if (w > width || h > height) throw new TextureAtlasBuilderException("region " + r.name + " is larger than the atlas");
            if (x + w > width) { x = 0; y += rowHeight; rowHeight = 0; }
            if (y + h > height) throw new TextureAtlasBuilderException("regions don't fit into " + width + "x" + height);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        built = true;
    }

    public void p(org.andengine.opengl.texture.atlas.buildable.builder.a_2<?, ?> builder) throws TextureAtlasBuilderException {
        build(builder);
    }

    public void load() {
        loaded = true;
        if (textureManager != null && !textureManager.loaded.contains(this)) textureManager.loaded.add(this);
    }

    public void unload() {
        loaded = false;
        if (textureManager != null) textureManager.loaded.remove(this);
    }

    public void unloadAtlas() { unload(); }
    public void g() { unload(); }
}
