// Stand-in for the game engine's music factory under its short name.
package g4;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.music.MusicManager;

public class b_2 extends music.GameMusicFactory {
    public static a_2 a(MusicManager musicManager, Context context, String assetPath) throws IOException {
        return createFromAsset(musicManager, context, assetPath);
    }
}
