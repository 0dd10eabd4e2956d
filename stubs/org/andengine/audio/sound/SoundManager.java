// Stand-in for the game engine's sound manager: keeps every sound made through it, so their plays can be read.
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
    public final List<sound.Sound> sounds = new ArrayList<>();

    /** How often the sound of the given asset path was played. */
    public int playCount(String assetPath) {
        int n = 0;
        for (sound.Sound s : sounds) if (s.assetPath.equals(assetPath)) n += s.playCount;
        return n;
    }
}
