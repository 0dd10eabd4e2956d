// Stand-in for the game engine's texture options under another name.
package texture;

public class TextureMode extends texture.TextureOptions {
    public static final TextureMode DEFAULT = new E4.f_2();
}
