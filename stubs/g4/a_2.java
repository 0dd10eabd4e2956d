// Stand-in for the game engine's music under its short name.
package g4;

public class a_2 extends music.GameMusic {
    public a_2(String assetPath) {
        super(assetPath);
    }
}
