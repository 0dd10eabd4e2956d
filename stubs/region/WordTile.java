// Stand-in for the game engine's texture region under another name.
package region;

public interface WordTile extends region.TiledTextureRegion {
}
