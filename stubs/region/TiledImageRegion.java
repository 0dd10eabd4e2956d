// Stand-in for the game engine's texture region under another name.
package region;

public interface TiledImageRegion extends region.TiledTextureRegion {
}
