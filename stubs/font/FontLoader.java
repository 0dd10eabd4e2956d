// Stand-in for the game engine's font factory under another name.
package font;

public class FontLoader extends FontFactory {
}
