// Stand-in for the game engine's sound effect under another name.
package h4;

public class a_2 extends engine.audio.SoundEffect {
    public a_2(String assetPath) {
        super(assetPath);
    }
}
