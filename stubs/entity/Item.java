// Stand-in for the game engine's entity type under another name (no rendering).
package entity;

public interface Item extends o4.a_2 {
    float getY();
}
