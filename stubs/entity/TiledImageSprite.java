// Stand-in for the game engine's tiled sprite: an animated sprite seen as its tiles.
package entity;

import buffer.BufferManager;
import region.ImageRegionSet;
import region.TiledTextureRegion;

public class TiledImageSprite extends sprite.Rectangle {
    public TiledImageSprite(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height, region, bufferManager);
    }

    public ImageRegionSet getTextureRegions() { return (ImageRegionSet) textureRegion; }
    public int getTileCount() { return textureRegion == null ? 0 : textureRegion.getTileCount(); }
}
