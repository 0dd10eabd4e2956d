// Stand-in for the game engine's sprite (nothing drawn): an entity showing a texture region, sized by the region
// unless a size is given.
package sprite;

import buffer.BufferManager;
import entity.Entity;
import region.TiledTextureRegion;

public class ImageSprite extends Entity {
    public static final Object DEFAULT_ATTRIBUTES = new Object();
    protected final TiledTextureRegion textureRegion;

    public ImageSprite(float x, float y, TiledTextureRegion region, BufferManager bufferManager) {
        this(x, y, region == null ? 0 : region.getWidth(), region == null ? 0 : region.getHeight(), region, bufferManager);
    }

    public ImageSprite(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height);
        this.textureRegion = region;
    }

    public region.ImageRegion getTextureRegion() { return (region.ImageRegion) textureRegion; }
}
