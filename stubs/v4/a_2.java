// Stand-in for the game engine's animated sprite under its short name.
package v4;

import buffer.BufferManager;
import region.TiledTextureRegion;

public class a_2 extends sprite.Rectangle {
    public a_2(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height, region, bufferManager);
    }

    public void u0(long frameDurationMillis) { animate(frameDurationMillis); }
    public void x0() { stopAnimation(); }
    public int q0() { return getCurrentTileIndex(); }
    public boolean v0() { return isAnimationRunning(); }
}
