/*
 * Results-screen button used in test mode: a touch with action code 1 calls saveEntriesAndFinish,
 * and every touch on it returns true.
 */
package com.elvetra.tienganhlopx.games.echnghetuvung;

import game.TextSprite;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import font.Font;
import input.TouchEvent;

final class ExitButton extends TextSprite {
	ExitButton(GameEchNgheTuVungActivity activity, TiledTextureRegion textureRegion, BufferManager bufferObjectManager, Font font) {
		super(238.0f, 60.0f, 440.0f, 90.0f, textureRegion, bufferObjectManager, font, 200);
		this.activity = activity;
	}

	@Override public final boolean onAreaTouched(TouchEvent touchEvent) {
		if (touchEvent.getAction() == 1) {
			this.activity.saveEntriesAndFinish();
		}
		return true;
	}

	private final GameEchNgheTuVungActivity activity;
}
