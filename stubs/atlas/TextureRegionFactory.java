// Stand-in for the game engine's region factory under another name.
package atlas;

public class TextureRegionFactory extends atlas.TextureAtlasFactory {
}
