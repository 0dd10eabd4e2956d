// Stand-in for the game engine's font under another name.
package engine.font;

public interface Font extends font.Font {
}
