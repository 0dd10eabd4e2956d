/*
 * Text button that, on a touch for which event.f() is true, saves the activity's entries and
 * closes it through saveEntriesAndFinish.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import game.TextSprite;

import buffer.BufferManager;
import engine.font.Font;
import engine.input.TouchEvent;
import region.TiledTextureRegion;

final class NewFrogReplayButton extends TextSprite {

  final NewFrogActivity activity;
  NewFrogReplayButton(NewFrogActivity newFrogActivity, TiledTextureRegion
          textureRegion, BufferManager bufferManager, Font font) {
    super(355, 60, 220, 90, textureRegion, bufferManager, font, 200);
    activity = newFrogActivity;
  }

  @Override
  public boolean t(TouchEvent event) {
    if (event.f()) {
      activity.saveEntriesAndFinish();
    }
    // Every touch reports true, including those that trigger nothing.
    return true;
  }
}
