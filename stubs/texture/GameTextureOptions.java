// Stand-in for the game engine's texture options under another name.
package texture;

public class GameTextureOptions extends texture.RoundController {
    public static final GameTextureOptions DEFAULT = new E4.f_2();
}
