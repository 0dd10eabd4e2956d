// Stand-in for the game engine's texture options under another name.
package texture;

public class RoundController extends texture.TextureMode {
    public static final RoundController DEFAULT = new E4.f_2();
}
