// Stand-in for the game engine's plain entity used as a layer (position and size).
package entity;

public class Layer extends Entity {
    public Layer(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
