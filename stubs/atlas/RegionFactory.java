// Stand-in for the game engine's region factory under another name.
package atlas;

public class RegionFactory extends atlas.TextureRegionFactory {
}
