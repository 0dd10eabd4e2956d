// Stand-in for the game engine's sound effect under another name.
package sound;

public class GameSound extends audio.Sound {
    public GameSound(String assetPath) {
        super(assetPath);
    }
}
