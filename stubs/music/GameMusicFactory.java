// Stand-in for the game engine's music factory: opens the asset (failing when it is missing) and makes a music.
package music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.audio.music.MusicManager;

public class GameMusicFactory {
    public static GameMusic createFromAsset(MusicManager musicManager, Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            in.read();
        }
        GameMusic music = new GameMusic(assetPath);
        musicManager.musics.add(music);
        return music;
    }
}
