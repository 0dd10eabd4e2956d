// Stand-in for the game engine's texture region under another name.
package texture;

public interface TiledTextureRegion extends region.TiledTextureRegion {
}
