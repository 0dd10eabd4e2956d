// Stand-in for the game engine's sprite under another name.
package v4;

import buffer.BufferManager;
import region.TiledTextureRegion;

public class c extends engine.sprite.ImageSprite {
    public c(float x, float y, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, region, bufferManager);
    }

    public c(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height, region, bufferManager);
    }
}
