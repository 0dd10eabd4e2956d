// Stand-in for the game engine's texture region under another name.
package region;

public interface SingleImageRegion extends TiledTextureRegion {
}
