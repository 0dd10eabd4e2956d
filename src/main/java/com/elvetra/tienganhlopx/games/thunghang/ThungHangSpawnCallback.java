/*
 * On each timer call, adds a started FallingWord to the activity's wordSprites once the level
 * controller's step reaches 8 and lives remain; updateGame then updates and scores it.
 */
package com.elvetra.tienganhlopx.games.thunghang;

import words.FallingWord;

import scene.EngineScene;

final class ThungHangSpawnCallback implements l4.a_2 {
  final EngineScene scene;
  final com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity activity;

  public ThungHangSpawnCallback(final com.elvetra.tienganhlopx.games.thunghang
      .GameThungHangActivity gameBombActivity, EngineScene _scene) {
    activity = gameBombActivity;
    scene = _scene;
  }

  @Override
  public void a() {
    // Spawn a new falling word while lives remain
    if (activity.controller.step >= 8 && activity.lives != 0) {
      FallingWord sprite =
          new FallingWord(activity, activity.soundManager,
              activity.gameScene, activity.self, activity.i(),
              activity.gameResources, activity.levelData, activity.entries);
      sprite.start();
      activity.wordSprites.add(sprite);
      scene.e0();
    }
  }
}
