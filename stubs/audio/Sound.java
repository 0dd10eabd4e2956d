// Stand-in for the game engine's sound effect under another name.
package audio;

public class Sound extends sound.Sound {
    public Sound(String assetPath) {
        super(assetPath);
    }
}
