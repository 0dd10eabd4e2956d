// Stand-in for the game engine's texture options under their short name.
package E4;

public class f_2 extends texture.GameTextureOptions {
    public static final f_2 f = new f_2();
}
