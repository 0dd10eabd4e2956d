// Stand-in for the game engine's music factory: opens the asset (failing when it is missing) and makes a music.
package music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.audio.music.MusicManager;

public class GameMusicFactory {
    public static g4.a_2 createFromAsset(MusicManager musicManager, Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            in.read();
        }
        g4.a_2 music = new g4.a_2(assetPath);
        musicManager.musics.add(music);
        return music;
    }
}
