// Stand-in for the game engine's texture region under another name.
package K4;

public interface b_2 extends region.TiledTextureRegion {
}
