// Stand-in for the game engine's timer callback under its short name.
package l4;

public interface a_2 {
    void a();
}
