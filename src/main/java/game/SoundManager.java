/*
 * Owns the game's audio: a start sound loaded once, a correct sound reloaded per call, and a TTS
 * speaker for word audio. Playback does nothing while NotificationSettings reports sound off. Load
 * errors are swallowed and leave the sound null, so later play calls skip it.
 */
package game;

import app.helper.TtsSpeaker;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import sound.Sound;
import sound.SoundFactory;
import settings.NotificationSettings;

public class SoundManager {
	protected LopXBaseGameActivity activity;
	private Sound correctSound;
	private Sound startSound;
	private TtsSpeaker ttsSpeaker;
	public SoundManager(LopXBaseGameActivity activity) {
		super();
		this.activity = activity;
		ttsSpeaker = new TtsSpeaker(this.activity);

		try {
			this.startSound = SoundFactory.create(activity.getEngine().getSoundManager(),
					activity, "sfx/start/321.mp3");
			this.startSound.setVolume(1.0f);
		} catch (Exception e) {
		}
	}

	public final void loadCorrectSound(LopXBaseGameActivity activity) {
		try {
			// Frees the previous correct sound first so repeated calls never keep two loaded.
			if (correctSound != null) {
				correctSound.release();
				correctSound = null;
			}
		} catch (Exception e) {
		}
		try {
			if (NotificationSettings.isEnabled(activity)) {
				// Math.random() is in [0,1), so times -7 plus 8 lies in (1,8], and the cast
				// truncates; for example, 0.5 gives 4.5 and then 4, while 8 occurs only when
				// random returns exactly 0.
				int sound = (int) ((Math.random()*(-7))+8);
				correctSound = SoundFactory.create(activity.getEngine().getSoundManager(),
						activity,
						"sfx/echtuvung/Correct" + sound + ".mp3");
			}
		} catch (Exception e) {
		}
	}

	public final void playWord(GameWordEntry e) {
		if (!NotificationSettings.isEnabled(activity))
			return;
		if (e != null) {
			e.playAudio(activity, ttsSpeaker);
		}
	}

	protected final void playStartSound() {
		if (!NotificationSettings.isEnabled(activity)) return;
		if (this.startSound != null)
			this.startSound.play();
	}
	
	public void release() {
		ttsSpeaker.shutdown();
		try {
			if (correctSound != null) {
				correctSound.release();
				// Nulling the fields keeps a second release from releasing the same sound again.
				correctSound = null;
			}
		} catch (Exception e) {
		}
		try {
			if (startSound != null) {
				startSound.release();
				startSound = null;
			}
		} catch (Exception e) {
		}
	}
	
}
