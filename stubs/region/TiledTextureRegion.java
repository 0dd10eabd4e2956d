// Stand-in for the game engine's texture region (no pixels on a GPU: size and tile grid only).
package region;

public interface TiledTextureRegion {
    float getWidth();
    float getHeight();
    int getTileCount();
}
