// Stand-in for the game engine's animated (tiled) sprite: the current tile advances with the engine's tick at the
// given frame duration and loops over the region's tiles until stopped.
package sprite;

import buffer.BufferManager;
import region.TiledTextureRegion;

/**
 * Picks the tile from the total seconds since animate(), so setDuration restarts at tile 0: with
 * 250 ms frames and 4 tiles, 1.1 s gives 1100/250 = 4, mod 4 = tile 0.
 */
public class Rectangle extends ImageSprite {
    protected long frameMillis;
    protected boolean animationRunning;
    protected float animationSeconds;
    protected int currentTileIndex;
    protected float velocityX;

    public Rectangle(float x, float y, float width, float height, TiledTextureRegion region, BufferManager bufferManager) {
        super(x, y, width, height, region, bufferManager);
    }

    public void animate(long frameDurationMillis) {
        frameMillis = Math.max(1, frameDurationMillis);
        animationSeconds = 0;
        currentTileIndex = 0;
        animationRunning = true;
    }

    public void stopAnimation() { animationRunning = false; }
    public int getCurrentTileIndex() { return currentTileIndex; }
    public boolean isAnimationRunning() { return animationRunning; }
    public void setCurrentTileIndex(int index) { currentTileIndex = index; }
    public void setVelocityX(float velocityX) { this.velocityX = velocityX; }
    public float getVelocityX() { return velocityX; }
    public void setDuration(int frameDurationMillis) { animate(frameDurationMillis); }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        if (animationRunning) {
            animationSeconds += secondsElapsed;
            int tiles = textureRegion == null ? 1 : Math.max(1, textureRegion.getTileCount());
            currentTileIndex = (int) (animationSeconds * 1000 / frameMillis) % tiles;
        }
        super.onManagedUpdate(secondsElapsed);
    }
}
