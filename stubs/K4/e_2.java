// Stand-in for the game engine's texture region under another name.
package K4;

public interface e_2 extends region.TiledTextureRegion {
}
