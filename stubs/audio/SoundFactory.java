// Stand-in for the game engine's sound factory under another name.
package audio;

public class SoundFactory extends sound.SoundFactory {
}
