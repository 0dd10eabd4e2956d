// Stand-in for the game engine's entity type under its short name (no rendering).
package o4;

public interface a_2 extends scene.Scene {
    void b0(float x);
}
