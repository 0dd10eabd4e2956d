// Stand-in for the game engine's texture region under another name.
package K4;

public interface d_2 extends K4.b_2, engine.texture.TiledTextureRegion {
}
