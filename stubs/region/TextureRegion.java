// Stand-in for the game engine's texture region: where an image sits in an atlas, its size and its tile grid.
package region;

public class TextureRegion implements ImageRegion, TiledRegion, SingleImageRegion, TiledImageRegion, WordTile,
        texture.TiledTextureRegion, engine.texture.TiledTextureRegion, ImageRegionSet {
    public final atlas.TextureAtlas atlas;
    public final String name;
    protected final float x, y, width, height;
    protected final int columns, rows;

    public TextureRegion(atlas.TextureAtlas atlas, float x, float y, float width, float height) {
        this(atlas, null, x, y, width, height, 1, 1);
    }

    public TextureRegion(atlas.TextureAtlas atlas, String name, float x, float y, float width, float height, int columns, int rows) {
        this.atlas = atlas;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.columns = columns;
        this.rows = rows;
    }

    /** One tile's size: a tiled image is cut into columns x rows tiles. */
    public float getWidth() { return width / columns; }
    public float getHeight() { return height / rows; }
    public int getTileCount() { return columns * rows; }

    public float getU() { return atlas.width == 0 ? 0 : x / atlas.width; }
    public float getU2() { return atlas.width == 0 ? 0 : (x + getWidth()) / atlas.width; }
    public float getV() { return atlas.height == 0 ? 0 : y / atlas.height; }
    public float getV2() { return atlas.height == 0 ? 0 : (y + getHeight()) / atlas.height; }
    public boolean isRotated() { return false; }

    /** Tile i of the grid, row by row. */
    public ImageRegion getRegion(int tile) {
        float w = getWidth(), h = getHeight();
        return new TextureRegion(atlas, name, x + tile % columns * w, y + tile / columns * h, w, h, 1, 1);
    }
}
