// Stand-in for the game engine's sound effect under another name.
package engine.audio;

public class SoundEffect extends sound.GameSound {
    public SoundEffect(String assetPath) {
        super(assetPath);
    }
}
