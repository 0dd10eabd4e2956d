/*
 * Loads, plays and releases the Beca game's audio. Sound effects load only when sound is enabled,
 * and music only when music is enabled. Each load sits in its own try, so if creating one sound
 * throws, only that field stays null. playSound skips any effect that is null, and release frees
 * everything and nulls the fields before the base class releases.
 */
package com.elvetra.tienganhlopx.games.beca;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SoundManager;
import music.GameMusic;
import music.GameMusicFactory;
import settings.GameSettings;
import sound.GameSound;
import sound.GameSoundFactory;

public final class BecaSoundManager extends SoundManager {

   /**
    * Keys passed to playSound, one for each effect field.
    */
   public static enum SOUND_NAME {
      SOUND_FAIL,
      SOUND_SCORE,
      SOUND_GAMEOVER;
   }

   GameSound scoreSound;
   GameSound failSound;
   GameSound gameOverSound;
   GameMusic backgroundMusic;

   public final void loadSounds() {
      // Load sound effects if SFX enabled
      if (GameSettings.isSoundEnabled(activity)) {
         try {
            scoreSound = GameSoundFactory.createFromAsset(
               activity.getGameEngine().getSoundManager(), activity, "sfx/beca/HotStreak.mp3");
            // The score effect plays at half volume, the fail and game-over effects at full
            // volume.
            scoreSound.setVolume(0.5f);
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         try {
            failSound = GameSoundFactory.createFromAsset(
               activity.getGameEngine().getSoundManager(), activity, "sfx/beca/Incorrect.mp3");
            failSound.setVolume(1.0f);
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         try {
            gameOverSound = GameSoundFactory.createFromAsset(
               activity.getGameEngine().getSoundManager(), activity, "sfx/beca/DiedBeCa.mp3");
            gameOverSound.setVolume(1.0f);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }

      // Load background music if music enabled
      try {
         // The music starts playing before its volume is lowered to 0.2.
         if (GameSettings.isMusicEnabled(activity)) {
            backgroundMusic = GameMusicFactory.createFromAsset(
               activity.getGameEngine().getMusicManager(), activity, "sfx/beca/BgSoundBeCa.mp3");
            backgroundMusic.play();
            backgroundMusic.setVolume(0.2f);
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }
   }

   public final void playSound(BecaSoundManager.SOUND_NAME soundName) {
      // A disabled or failed sound is null here, so that case does nothing.
      switch (soundName) {
         case SOUND_FAIL:
            if (failSound != null) {
               failSound.play();
            }
            break;
         case SOUND_SCORE:
            if (scoreSound != null) {
               scoreSound.play();
            }
            break;
         case SOUND_GAMEOVER:
            if (gameOverSound != null) {
               gameOverSound.play();
            }
            break;
         default:
            break;
      }
   }

   @Override
   public final void release() {
      try {
         if (scoreSound != null) {
            scoreSound.release();
            // Setting the field to null makes a second release call skip this sound.
            scoreSound = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         if (failSound != null) {
            failSound.release();
            failSound = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         if (gameOverSound != null) {
            gameOverSound.release();
            gameOverSound = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      try {
         if (backgroundMusic != null) {
            backgroundMusic.release();
            backgroundMusic = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      super.release();
   }

   public BecaSoundManager(LopXBaseGameActivity activity) {
      super(activity);
   }
}
