// Stand-in for the game engine's sound factory under another name.
package sound;

public class GameSoundFactory extends engine.audio.SoundFactory {
}
