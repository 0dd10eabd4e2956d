/*
 * Exit button on the game-over screen: a touch for which event.f() is true saves the activity's
 * entries and closes it through saveEntriesAndFinish.
 */
package com.elvetra.tienganhlopx.games.thunghang;

import game.TextSprite;

import buffer.BufferManager;
import engine.font.Font;
import engine.input.TouchEvent;
import region.TiledTextureRegion;

final class ThungHangReplayButton extends TextSprite {

  final com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity
          activity;

  public ThungHangReplayButton(final com.elvetra.tienganhlopx.games.thunghang
                                       .GameThungHangActivity activity1,
                               TiledTextureRegion buttonSprite,
                               BufferManager
                                       bufferManager, final Font fontNormal) {
    // Labelled game_exit by updateGame, which builds a new instance for each game over.
    super(355, 60, 220, 90, buttonSprite, bufferManager,
            fontNormal, 200);
    activity = activity1;
  }

  @Override
  public boolean t(final TouchEvent event) {
    if (event.f()) {
      activity.saveEntriesAndFinish();
    }
    // Returns true for every touch, whether or not it acted.
    return true;
  }
}
