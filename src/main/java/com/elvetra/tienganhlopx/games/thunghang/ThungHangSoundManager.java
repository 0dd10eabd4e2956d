/*
 * Loads, plays and releases the game's sounds. loadSounds creates the four effects only when sound
 * is enabled and the music only when music is enabled, so any field may stay null. playSound and
 * the activity's bgSound check guard each use with a null test, and release sets every field back
 * to null before super.release.
 */
package com.elvetra.tienganhlopx.games.thunghang;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SoundManager;
import settings.NotificationSettings;

import engine.audio.SoundEffect;
import music.GameMusic;
import music.GameMusicFactory;
import sound.GameSoundFactory;

public final class ThungHangSoundManager extends SoundManager {

  /**
   * playSound has cases for SOUND_BOMB, SOUND_GO, SOUND_CLICK, SOUND_GAMEOVER and SOUND_CORRECT;
   * any other name reaches no case and plays nothing.
   */
  public enum SOUND_NAME {
    SOUND_WRONG,
    SOUND_CORRECT,
    SOUND_GAMEOVER,
    SOUND_BOMB, SOUND_GO, SOUND_CLICK
  }

  public SoundEffect correctSound;
  public SoundEffect bombSound;
  public SoundEffect gameOverSound;
  public SoundEffect clickSound;
  public GameMusic bgSound;

  @Override
  public void release() {
    // Each field has its own try block, so a failing release does not stop the later ones.
    try {
      if (correctSound != null) {
        correctSound.release();
        correctSound = null;
      }
    } catch (Exception ignored) {}
    try {
      if (bombSound != null) {
        bombSound.release();
        bombSound = null;
      }
    } catch (Exception ignored) {}
    try {
      if (clickSound != null) {
        clickSound.release();
        clickSound = null;
      }
    } catch (Exception ignored) {}
    try {
      if (correctSound != null) {
        correctSound.release();
        correctSound = null;
      }
    } catch (Exception ignored) {}
    try {
      if (gameOverSound != null) {
        gameOverSound.release();
        gameOverSound = null;
      }
    } catch (Exception ignored) {}
    try {
      if (bgSound != null) {
        bgSound.release();
        bgSound = null;
      }
    } catch (Exception ignored) {}
    super.release();
  }

  public void loadSounds() {
    // One try covers every load, so an exception part way through leaves the remaining fields null
    // instead of propagating; playSound's null checks then skip those fields.
    try {
      if (NotificationSettings.isSoundEnabled(activity)) {
        correctSound = GameSoundFactory.create(activity.f()
                        .g(), activity,
                "sfx/thunghang/Correct.mp3");
        correctSound.h(0.5f);
        bombSound = GameSoundFactory.create(activity.f()
                .g(), activity, "sfx/thunghang/Explosion.mp3");
        bombSound.h(0.3f);
        clickSound = GameSoundFactory.create(activity.f()
                .g(), activity, "sfx/thunghang/RhinoLandsSafely" +
                ".mp3");
        clickSound.h(0.7f);
        gameOverSound = GameSoundFactory.create(activity.f()
                .g(), activity, "sfx/thunghang/GameOver.mp3");
        gameOverSound.h(0.5f);
      }
      if (NotificationSettings.isMusicEnabled(activity)) {
        bgSound = GameMusicFactory.createFromAsset(activity.f()
                .e(), activity, "sfx/thunghang/BgSound.mp3");
        bgSound.g();
        bgSound.h(0.5f);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void playSound(SOUND_NAME sound_name) {
    switch (sound_name) {
      case SOUND_BOMB:
        if (bombSound != null) {
          bombSound.g();
          bombSound.e();
        }
        break;
      case SOUND_GO:
        playStartSound();
        break;
      case SOUND_CLICK:
        if (clickSound != null) clickSound.e();
        break;
      case SOUND_GAMEOVER:
        if (gameOverSound != null) gameOverSound.e();
        break;
      case SOUND_CORRECT:
        if (correctSound != null) correctSound.e();
        break;
    }
  }

  /**
   * The activity is passed to the base class, and loadSounds reads it back as the inherited
   * activity field.
   */
  public ThungHangSoundManager(LopXBaseGameActivity activity) {
    super(activity);
  }
}
