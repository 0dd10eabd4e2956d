// Stand-in for the game engine's texture region under another name: where the image sits in its atlas (u, v).
package region;

public interface ImageRegion extends TiledTextureRegion {
    float getU();
    float getU2();
    float getV();
    float getV2();
    boolean isRotated();
}
