/*
 * Button at x 355 on the end screen that calls the activity's saveEntriesAndFinish when a touch is
 * released, and consumes every touch by returning true; the activity shows it when forTest is
 * false.
 */
package com.elvetra.tienganhlopx.games.echtuvung;

import game.TextSprite;
import texture.TiledTextureRegion;
import buffer.BufferManager;
import font.Font;
import input.TouchEvent;

final class HomeButton extends TextSprite {
    final GameEchTuVungActivity owner;

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionUp()) {
            this.owner.saveEntriesAndFinish();
        }
        return true;
    }

    HomeButton(GameEchTuVungActivity activity, TiledTextureRegion textureRegion,
               BufferManager bufferManager, Font font) {
        super(355.0f, 60.0f, 220.0f, 90.0f,
                textureRegion, bufferManager,
                font, 200);
        this.owner = activity;
    }
}
