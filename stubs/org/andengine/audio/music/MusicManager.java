// Stand-in for the game engine's music manager: keeps every music made through it.
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    public final List<music.GameMusic> musics = new ArrayList<>();
}
