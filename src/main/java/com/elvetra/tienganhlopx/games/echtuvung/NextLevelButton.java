/*
 * Wide end-screen button, 440 across at x 238, shown when forTest is true; a released touch calls
 * saveEntriesAndFinish, the same as HomeButton, and every touch returns true so the event is
 * consumed.
 */
package com.elvetra.tienganhlopx.games.echtuvung;

import game.TextSprite;
import texture.TiledTextureRegion;
import buffer.BufferManager;
import font.Font;
import input.TouchEvent;

final class NextLevelButton extends TextSprite {
    final GameEchTuVungActivity owner;

    @Override
    public final boolean onAreaTouched(TouchEvent pSceneTouchEvent) {
        if (pSceneTouchEvent.isActionUp()) {
            this.owner.saveEntriesAndFinish();
        }
        return true;
    }

    NextLevelButton(GameEchTuVungActivity activity, TiledTextureRegion textureRegion,
                    BufferManager bufferManager, Font font) {
        super(238.0f, 60.0f, 440.0f, 90.0f,
                textureRegion, bufferManager,
                font, 200);
        this.owner = activity;
    }
}
