// Stand-in for the game engine's sound factory under its short name.
package h4;

import android.content.Context;

import java.io.IOException;

import org.andengine.audio.sound.SoundManager;

public class b_2 extends sound.GameSoundFactory {
    public static a_2 a(SoundManager soundManager, Context context, String assetPath) throws IOException {
        return create(soundManager, context, assetPath);
    }
}
