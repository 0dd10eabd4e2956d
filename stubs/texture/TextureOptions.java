// Stand-in for the game engine's texture options (filtering and wrapping; nothing to apply without a GPU).
package texture;

public class TextureOptions {
    public static final TextureOptions DEFAULT = new E4.f_2();
}
