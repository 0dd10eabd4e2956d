/*
 * End-screen button, 220 by 90 at (122, 60), that calls NewFrogActivity.restartGame when the touch
 * is released; it returns true for every touch event, so down and move events are consumed as
 * well.
 */
package com.elvetra.tienganhlopx.games.newfrog;

import engine.font.Font;
import engine.input.TouchEvent;
import engine.texture.TiledTextureRegion;
import engine.vbo.BufferManager;
import game.TextSprite;

final class RestartButton extends TextSprite {
	@Override
	public final boolean onAreaTouched(TouchEvent touchevent) {
		if (touchevent.isActionUp())
			NewFrogActivity.restartGame(activity);
		return true;
	}

	final NewFrogActivity activity;

	RestartButton(NewFrogActivity newfrogactivity, TiledTextureRegion buttonTexture, BufferManager vbo, Font font) {
		super(122.0F, 60.0F, 220.0F, 90.0F, buttonTexture, vbo, font, 200);
		activity = newfrogactivity;
	}
}
