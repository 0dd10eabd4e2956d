/*
 * Text button at (122, 60), 220 by 90, beside the home button on the result screen. When
 * touchEvent.f() returns true, it calls resetGame to start a new game. It returns true for every
 * touch.
 */
package com.elvetra.tienganhlopx.games.echtuvung3;

import game.TextSprite;

import buffer.BufferManager;
import engine.font.Font;
import engine.input.TouchEvent;
import region.TiledTextureRegion;

final class ReplayButton extends TextSprite {
    final GameEchTuVung3Activity activity;


    ReplayButton(GameEchTuVung3Activity paramGameEchTuVung3Activity, TiledTextureRegion texture, BufferManager BufferManager, Font font) {
        super(122.0F, 60.0F, 220.0F, 90.0F, texture, BufferManager, font, 200);
        this.activity = paramGameEchTuVung3Activity;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent) {
        if (touchEvent.f()) {
            GameEchTuVung3Activity.resetGame(this.activity);
        }

        return true;
    }
}
