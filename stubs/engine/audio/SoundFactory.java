// Stand-in for the game engine's sound factory under another name.
package engine.audio;

public class SoundFactory extends audio.SoundFactory {
}
