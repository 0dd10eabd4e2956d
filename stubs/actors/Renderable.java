// Stand-in for the game engine's drawable-entity marker that actors.BaseEntity implements (no member is called).
package actors;

public interface Renderable {
}
