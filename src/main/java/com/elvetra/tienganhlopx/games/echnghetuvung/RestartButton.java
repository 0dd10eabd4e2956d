/*
 * Results-screen button, attached only outside test mode, that on touch-up calls resetRound to
 * detach the results and start a new round; it returns true for every touch.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import game.TextSprite;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import font.Font;
import input.TouchEvent;

final class RestartButton extends TextSprite {
	@Override public final boolean onAreaTouched(TouchEvent touchEvent) {
		if (touchEvent.isActionUp()) {
		GameEchNgheTuVungActivity.resetRound(this.activity);
	}
		return true;
	}

	RestartButton(GameEchNgheTuVungActivity activity, TiledTextureRegion textureRegion, BufferManager bufferObjectManager, Font font) {
		super(122.0f, 60.0f, 220.0f, 90.0f, textureRegion, bufferObjectManager, font, 200);
		this.activity = activity;
	}

	private final GameEchNgheTuVungActivity activity;
}
