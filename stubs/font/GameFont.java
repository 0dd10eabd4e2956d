// Stand-in for the game engine's font under another name.
package font;

public interface GameFont extends engine.font.Font {
}
