/*
 * Text button at (355, 60), 220 by 90, on the game's result screen. When touchEvent.f() returns
 * true, it asks the activity to save entries and finish. It reports every touch as handled.
 */
package com.elvetra.tienganhlopx.games.echtuvung3;

import game.TextSprite;

import buffer.BufferManager;
import engine.font.Font;
import engine.input.TouchEvent;
import region.TiledTextureRegion;

final class HomeButton extends TextSprite {
    final GameEchTuVung3Activity activity;


    HomeButton(GameEchTuVung3Activity paramGameEchTuVung3Activity, TiledTextureRegion texture, BufferManager BufferManager, Font font) {
        super(355.0F, 60.0F, 220.0F, 90.0F, texture, BufferManager, font, 200);
        this.activity = paramGameEchTuVung3Activity;
    }

    @Override
    public final boolean onAreaTouched(TouchEvent touchEvent) {
        if (touchEvent.f()) {
            activity.saveEntriesAndFinish();
        }
        return true;
    }
}
