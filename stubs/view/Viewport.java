// Stand-in for the game engine's viewport (nothing to hold without GL).
package view;

public class Viewport {
}
