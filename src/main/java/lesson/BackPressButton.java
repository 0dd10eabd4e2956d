/*
 * Back button for the score HUD. On touch release it posts a BackPressedRunner to the UI thread of
 * the HUD's activity, and that runner calls onBackPressed on the activity given to this button.
 * These are two separate references, set from separate constructor arguments.
 */
package lesson;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import sprite.ImageSprite;
import touch.TouchEvent;

final class BackPressButton extends ImageSprite {
	final ScoreTimerHud scene;
	final LopXBaseGameActivity activity;
	@Override
	public final boolean onAreaTouched(TouchEvent touchEvent) {
		if(touchEvent.isActionUp()){
			// The runnable is posted through the HUD's activity, while the activity it acts on is
			// this button's own field.
			scene.activity.runOnUiThread(new BackPressedRunner(this));
		}
		return true;
	}

	BackPressButton(ScoreTimerHud scoreTimerHud, float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTextureRegion, BufferManager vertexBufferObjectManager, LopXBaseGameActivity lopXBaseGameActivity) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, vertexBufferObjectManager);
		scene = scoreTimerHud;
		activity = lopXBaseGameActivity;
	}
}
