/*
 * End-screen button at x 122, attached only when forTest is false; releasing a touch on it calls
 * GameEchTuVungActivity.resetRound to restart play, and every touch returns true so it is
 * consumed.
 */
package com.elvetra.tienganhlopx.games.echtuvung;

import game.TextSprite;
import texture.TiledTextureRegion;
import buffer.BufferManager;
import font.Font;
import input.TouchEvent;

final class RetryButton extends TextSprite {
    final GameEchTuVungActivity owner;

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionUp()) {
            GameEchTuVungActivity.resetRound(this.owner);
        }
        return true;
    }

    RetryButton(GameEchTuVungActivity activity, TiledTextureRegion textureRegion, BufferManager bufferManager, Font font) {
        super(122.0f, 60.0f, 220.0f, 90.0f, textureRegion,
                bufferManager,
                font, 200);
        this.owner = activity;
    }
}
