/*
 * Advances the frog sequence by one stepIndex per call. The first call only plays the start sound,
 * and each frog then takes two calls. Once all four frogs are used, the scene is marked finished
 * and its timer is passed to f0.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import settings.NotificationSettings;

import engine.modifier.ScaleModifier;
import modifier.ModifierWrapper;

final class FrogStepCallback implements l4.a_2 {
  final float stepScale;
  final com.elvetra.tienganhlopx.games.newfrog.FrogGameScene scene;

  public FrogStepCallback(com.elvetra.tienganhlopx.games.newfrog.FrogGameScene gameScene) {
    scene = gameScene;
    stepScale = (float) (0.36);
  }

  @Override
  public void a() {
    // Integer division pairs steps with frogs: stepIndex 0 and 1 map to frog 0, 2 and 3 to frog 1,
    // and stepIndex 8 gives 4, which ends the run.
    int lepIndex = scene.stepIndex/2;
    if (scene.stepIndex == -1) {
      scene.stepIndex++;
      if (scene.soundManager == null) return;
      if (NotificationSettings.isSoundEnabled(scene.soundManager.activity)) {
        if (scene.soundManager.startSound != null) scene.soundManager
                .startSound.e();
      }
      return;
    }
    if (scene.stepIndex%2 == 0 && lepIndex < scene.frogs.length)
      scene.engineScene.D(scene.frogs[lepIndex]);
    if (lepIndex > 0)
      scene.engineScene.F(scene.frogs[lepIndex - 1]);
    if (lepIndex >= scene.frogs.length) {
      scene.finished = true;
      scene.engineScene.f0(scene.stepTimer);
      return;
    }

    float scaleX = (scene.stepIndex % 2 == 0) ? (float) 0.3 : 1;
    float scaleY = (scene.stepIndex % 2 != 0) ? (float) 0.3 : 1;
    ScaleModifier modifier = new ScaleModifier(stepScale, scaleX,
            scaleY);
    ModifierWrapper mod = new ModifierWrapper(modifier);
    scene.frogs[lepIndex].R(mod);
    scene.stepIndex++;
  }
}
