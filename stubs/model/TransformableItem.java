// Stand-in for the game engine's transformable entity type: its size and its local-to-scene transform.
package model;

public interface TransformableItem {
    float getWidth();
    float getHeight();
    transform.Transform getTransform();
}
