// Stand-in for the game engine's region factory under another name.
package bitmap;

public class RegionFactory extends atlas.RegionFactory {
}
