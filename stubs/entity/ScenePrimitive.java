// Stand-in for the game engine's entity under another name (actors.BaseEntity extends it).
package entity;

public class ScenePrimitive extends Entity {
}
