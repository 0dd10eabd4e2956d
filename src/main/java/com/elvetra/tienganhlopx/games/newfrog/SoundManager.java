/*
 * Holds the game's sound effects as public fields that NewFrogActivity fills in onLoadResources
 * and releases in onDestroyResources; playSound maps a SOUND_NAME to one field and skips it when
 * that field is null.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import engine.audio.SoundEffect;
import engine.audio.SoundFactory;

public final class SoundManager
{

	
	public static enum SOUND_NAME {
		SOUND_ADDSCORE,
		SOUND_DROPWATER,
		SOUND_WRONG,
		SOUND_GO,
		SOUND_ENDGAME
	};
	
	public SoundEffect pushScoreSound;
	public SoundEffect[] correctSounds;
	public SoundEffect correctSound;
	public SoundEffect wrongSound;
	public SoundEffect startSound;
	public SoundEffect clockTickSound;
	protected NewFrogActivity activity;
	protected SoundEffect randomCorrectSound;
	
	public SoundManager(NewFrogActivity activity)
	{
		this.activity = activity;
		try {
			// Creates the start sound at volume 1.0 before onLoadResources runs; when sound is
			// enabled, onLoadResources replaces it with one at volume 2.0. A failure here leaves
			// startSound null.
			this.startSound = SoundFactory.create(this.activity.getEngine().getAudioEngine(), this.activity, "sfx/start/321.mp3");
			this.startSound.setVolume(1.0f);
		} catch (Exception e) {
		}
	}
	
	/**
	 * SOUND_DROPWATER plays correctSound and SOUND_ENDGAME plays the clock tick.
	 */
	public final void playSound(SOUND_NAME name) {
		switch (name) {
		case SOUND_ADDSCORE:
			if (this.pushScoreSound != null) this.pushScoreSound.play();
			break;
		case SOUND_WRONG:
			if (this.wrongSound != null) {
				// Rewinding first makes a repeated wrong pick restart the effect from its
				// beginning.
				this.wrongSound.rewind();
				this.wrongSound.play();
			}
			break;
		case SOUND_DROPWATER:
			if (this.correctSound != null) this.correctSound.play();
			break;
		case SOUND_GO:
			if (this.startSound != null) this.startSound.play();
			break;
		case SOUND_ENDGAME:
			if (this.clockTickSound != null) this.clockTickSound.play();
			break;
		default:
			break;
		}
	}
}
