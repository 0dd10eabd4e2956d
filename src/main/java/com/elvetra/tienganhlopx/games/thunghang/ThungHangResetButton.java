/*
 * Restart button on the game-over screen: a touch for which event.f() is true calls
 * GameThungHangActivity.resetGame, which also passes this button to F and l0.
 */
package com.elvetra.tienganhlopx.games.thunghang;

import game.TextSprite;

import buffer.BufferManager;
import engine.font.Font;
import engine.input.TouchEvent;
import region.TiledTextureRegion;

final class ThungHangResetButton extends TextSprite {

  final com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity
          activity;

  public ThungHangResetButton(final com.elvetra.tienganhlopx.games.thunghang
      .GameThungHangActivity activity1,
                              TiledTextureRegion buttonSprite,
                              BufferManager
                                      bufferManager, final Font fontNormal) {
    // Takes the same size arguments as ThungHangReplayButton; only the first argument differs, 122
    // here and 355 there.
    super(122, 60, 220, 90, buttonSprite, bufferManager,
            fontNormal, 200);
    activity = activity1;
  }

  @Override
  public boolean t(final TouchEvent event) {
    if (event.f()) {
      com.elvetra.tienganhlopx.games.thunghang.GameThungHangActivity.resetGame
              (activity);
    }
    // Every touch is reported as handled.
    return true;
  }
}
