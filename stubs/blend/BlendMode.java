// Stand-in for the game engine's blend modes.
package blend;

public enum BlendMode {
    NORMAL, OVERLAY
}
