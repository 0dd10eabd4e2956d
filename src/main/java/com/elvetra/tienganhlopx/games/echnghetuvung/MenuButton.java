/*
 * Results-screen exit button used outside test mode: on touch-up it calls saveEntriesAndFinish, as
 * onBackPressed does, and it returns true for every touch.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import game.TextSprite;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import font.Font;
import input.TouchEvent;

final class MenuButton extends TextSprite {
	@Override public final boolean onAreaTouched(TouchEvent touchEvent) {
		if (touchEvent.isActionUp()) {
		activity.saveEntriesAndFinish();
		}
		return true;
	}

	MenuButton(GameEchNgheTuVungActivity activity, TiledTextureRegion textureRegion, BufferManager bufferObjectManager, Font font) {
		super(355.0f, 60.0f, 220.0f, 90.0f, textureRegion, bufferObjectManager, font, 200);
		this.activity = activity;
	}

	private final GameEchNgheTuVungActivity activity;
}
