// Stand-in for the game engine's font under its short name (h loads, i unloads).
package B4;

public interface a_2 extends engine.font.Font {
    void h();
    void i();
}
