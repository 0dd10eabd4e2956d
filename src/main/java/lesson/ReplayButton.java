/*
 * Image button that marks its QuestionPanel as pressed on any touch event, whether down, move or
 * up, and always consumes the touch.
 */
package lesson;

import texture.TiledTextureRegion;
import vbo.BufferManager;
import sprite.ImageSprite;
import touch.TouchEvent;

final class ReplayButton extends ImageSprite {
	final QuestionPanel owner;
	
	@Override
	public boolean onAreaTouched(TouchEvent touchEvent) {
		owner.pressed = true;
		
		return true;
	}

	ReplayButton(QuestionPanel questionPanel, float pX, float pY, TiledTextureRegion textureRegion, BufferManager bufferManager) {
		super(pX, pY, textureRegion, bufferManager);
		owner = questionPanel;
	}

}
