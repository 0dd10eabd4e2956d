// Stand-in for the game engine's sound factory: opens the asset (failing as the engine does when it is missing)
// and makes a sound that records its plays.
package sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.audio.sound.SoundManager;

public class SoundFactory {
    public static engine.audio.SoundEffect create(SoundManager soundManager, Context context, String assetPath) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath)) {
            in.read();
        }
        engine.audio.SoundEffect sound = new engine.audio.SoundEffect(assetPath);
        soundManager.sounds.add(sound);
        return sound;
    }

    public static engine.audio.SoundEffect createFromAsset(SoundManager soundManager, Context context, String assetPath) throws IOException {
        return create(soundManager, context, assetPath);
    }
}
