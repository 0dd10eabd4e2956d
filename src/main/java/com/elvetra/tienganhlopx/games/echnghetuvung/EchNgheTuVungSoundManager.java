/*
 * Holds the game's sound effects as public fields: loadSounds creates them from asset files when
 * sound is enabled, playSound and playCorrectSound play them by name or by combo level, and
 * release frees them. A field left null, because sound is off or loading stopped partway, makes
 * the matching play call do nothing. The activity loads the sounds in onCreateResources and
 * releases them in onUnloadResources.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SoundManager;

import audio.Sound;
import audio.SoundFactory;

import settings.NotificationSettings;

/**
 * Loads, plays and releases the sounds of the frog listening game.
 */
public final class EchNgheTuVungSoundManager extends SoundManager {
    /**
     * Keys for playSound; correct sounds are played by level through playCorrectSound instead.
     */
    public static enum SOUND_NAME {
        SOUND_ADDSCORE,
        SOUND_DROPWATER,
        SOUND_WRONG,
        SOUND_GO,
        SOUND_ENDGAME
    }

    public Sound addScoreSound;
    /**
     * Seven sounds, index n holding Correct(n+1); null until loadSounds runs with sound enabled.
     */
    public Sound[] correctSounds;
    public Sound dropWaterSound;
    public Sound wrongSound;
    public Sound goSound;
    public Sound endGameSound;

    /**
     * Superclass resources are freed first; each sound is then released in its own try, so one
     * failing release does not stop the rest, and each field is nulled so later play calls skip it
     * and a second release does nothing.
     */
    @Override
    public final void release() {
        super.release();
        try {
            if (addScoreSound != null) {
                addScoreSound.release();
                addScoreSound = null;
            }
        } catch (Exception ignored) {
        }
        try {
            if (endGameSound != null) {
                endGameSound.release();
                endGameSound = null;
            }
        } catch (Exception ignored) {
        }
        // The null check in the loop condition covers the case where loadSounds returned early and
        // the array was never created.
        for (int idx = 0; correctSounds != null && idx < correctSounds.length; idx++) {
            try {
                if (correctSounds[idx] != null) {
                    correctSounds[idx].release();
                    correctSounds[idx] = null;
                }
            } catch (Exception ignored) {
            }
        }
        try {
            if (dropWaterSound != null) {
                dropWaterSound.release();
                dropWaterSound = null;
            }
        } catch (Exception ignored) {
        }
        try {
            if (wrongSound != null) {
                wrongSound.release();
                wrongSound = null;
            }
        } catch (Exception ignored) {
        }
        try {
            if (goSound != null) {
                goSound.release();
                goSound = null;
            }
        } catch (Exception ignored) {
        }
    }

    public EchNgheTuVungSoundManager(LopXBaseGameActivity activity) {
        super(activity);
    }

    public final void loadSounds() {
        // With sound off nothing is created and every field stays null, so the play methods do
        // nothing.
        if (!NotificationSettings.isSoundEnabled(activity)) {
            return;
        }
        // One try covers every load, so an exception stops at that file: sounds created before it
        // stay usable and the fields after it stay null.
        try {
            addScoreSound = SoundFactory.create(activity.getEngine().getSoundEngine(),
                activity, "sfx/echtuvung/pushscore.mp3");
            addScoreSound.setVolume(0.45f);

            endGameSound = SoundFactory.create(activity.getEngine().getSoundEngine(),
                activity, "sfx/echtuvung/ClockTick.mp3");
            endGameSound.setVolume(5f);

            // idx 0 loads Correct1.mp3 and idx 6 loads Correct7.mp3.
            correctSounds = new Sound[7];
            for (int idx = 0; idx < correctSounds.length; idx++) {
                correctSounds[idx] = SoundFactory.create(activity.getEngine().getSoundEngine(),
                    activity, "sfx/echtuvung/Correct" + (idx + 1) + ".mp3");
            }

            dropWaterSound = SoundFactory.create(activity.getEngine().getSoundEngine(),
                activity, "sfx/echtuvung/Correct1.mp3");
            dropWaterSound.setVolume(0.8f);

            wrongSound = SoundFactory.create(activity.getEngine().getSoundEngine(),
                activity, "sfx/echtuvung/Electrocution.mp3");
            wrongSound.setVolume(1.0f);

            goSound = SoundFactory.create(activity.getEngine().getSoundEngine(),
                activity, "sfx/start/321.mp3");
            goSound.setVolume(2.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void playSound(SOUND_NAME name) {
        switch (name) {
            case SOUND_ADDSCORE:
                if (addScoreSound != null) {
                    try {
                        addScoreSound.play();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case SOUND_DROPWATER:
                if (dropWaterSound != null) {
                    try {
                        dropWaterSound.play();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case SOUND_WRONG:
                if (wrongSound != null) {
                    try {
                        // Only this sound is rewound before it plays.
                        wrongSound.rewind();
                        wrongSound.play();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case SOUND_GO:
                if (goSound != null) {
                    try {
                        goSound.play();
                    } catch (Exception ignored) {
                    }
                }
                break;
            case SOUND_ENDGAME:
                if (endGameSound != null) {
                    try {
                        endGameSound.play();
                    } catch (Exception ignored) {
                    }
                }
                break;
        }
    }

    /**
     * levelId counts from 1: slot levelId - 1 is played, so level 1 plays Correct1 and level 3
     * plays Correct3. The check levelId < length admits levels up to 6, and the activity caps its
     * combo level at 6. Unlike playSound, exceptions from play are not caught here.
     */
    public final void playCorrectSound(int levelId) {
        if (correctSounds != null && levelId < correctSounds.length
                && correctSounds[levelId - 1] != null) {
            correctSounds[levelId - 1].play();
        }
    }
}
