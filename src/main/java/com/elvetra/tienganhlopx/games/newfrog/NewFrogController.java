/*
 * Owns the play button, which calls onGameStarted when pressed, and forwards that press to the
 * GameCallback given through setCallback.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import android.util.Log;

import frog.scene.GameCallback;
import frog.scene.ResourceLoader;

import buffer.BufferManager;
import engine.sprite.ImageSprite;
import scene.EngineScene;

public final class NewFrogController {

  public EngineScene scene;
  private GameCallback callback;
  private ImageSprite playButton;

  public NewFrogController(EngineScene engineScene1, BufferManager bufferManager, ResourceLoader resourceLoader) {
    scene = engineScene1;
    playButton = new NewFrogPlayButton(this, resourceLoader.soundQuestionTexture,
            bufferManager);
  }

  public void onGameStarted() {
    // callback is set only by setCallback, so that must run before the button can be pressed, or
    // this throws a NullPointerException.
    callback.onGameStart();
    Log.d("Checker", "Checker");
  }

  public void showPlayButton() {
    scene.k0(playButton);
    playButton.Z(true);
  }

  public void placePlayButton() {
    playButton.k(440, 700);
    scene.D(playButton);
    scene.k0(playButton);
  }

  public void hidePlayButton() {
    // Mirrors showPlayButton, calling l0 where that calls k0 and passing false to Z.
    scene.l0(playButton);
    playButton.Z(false);
  }

  public void setCallback(GameCallback gameCallback) {
    callback = gameCallback;
  }
}
