/*
 * Holds four frog sprites built from numberFrames and the stepIndex and finished fields that
 * FrogStepCallback reads and advances. startFrogSequence creates the step timer that drives the
 * sequence.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import frog.scene.ResourceLoader;
import game.SceneHolder;

import buffer.BufferManager;
import engine.sprite.ImageSprite;
import scene.EngineScene;

public final class FrogGameScene extends SceneHolder {

  l4.b_2 stepTimer;

  final ImageSprite[] frogs = new ImageSprite[4];

  public boolean finished;
  public int stepIndex;

  SoundManager soundManager;

  public FrogGameScene(EngineScene _engineScene, o4.a_2 parent,
                       BufferManager bufferManager,
                       final ResourceLoader _resources, final SoundManager
                               _soundManager) {
    super(parent, _engineScene);
    finished = false;
    // -1 marks the opening step, which FrogStepCallback uses only to play the start sound.
    stepIndex = -1;
    soundManager = _soundManager;
    for (int i = 0; i < frogs.length; ++i) {
      frogs[i] = new ImageSprite(240, 400, _resources
              .numberFrames[i], bufferManager);
    }
  }

  public void startFrogSequence() {
    try {
      for (int i = 0; i < frogs.length; ++i) {
        // Exceptions here are ignored so that the timer below is still created.
        frogs[i].v(0, 0);
      }
    } catch (Exception ignored){}
    stepTimer = new l4.b_2(0.39f, new FrogStepCallback(this));
    engineScene.S(stepTimer);
  }
}
