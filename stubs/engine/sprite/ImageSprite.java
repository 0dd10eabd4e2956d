// Stand-in for the game engine's sprite under another name.
package engine.sprite;

import buffer.BufferManager;
import region.TiledTextureRegion;

public class ImageSprite extends entity.ImageSprite {
    public ImageSprite(float x, float y, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, region, bufferManager);
    }

    public ImageSprite(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height, region, bufferManager);
    }
}
