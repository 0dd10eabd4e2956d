// Stand-in for the game engine's tiled region seen as its tiles.
package region;

public interface ImageRegionSet {
    ImageRegion getRegion(int tile);
}
