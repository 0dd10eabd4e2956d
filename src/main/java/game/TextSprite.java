/*
 * Image sprite that carries a text label as a child, placed at half its width and height and
 * starting empty. setText just replaces the label's text, and maxCharacters is handed to TextLabel
 * unchanged.
 */
package game;

import font.Font;
import region.TiledTextureRegion;
import buffer.BufferManager;
import sprite.ImageSprite;
import text.TextLabel;

public class TextSprite extends ImageSprite {
	private final TextLabel textLabel;

	public TextSprite(float pX, float pY, float pWidth, float pHeight,
			TiledTextureRegion pTextureRegion, BufferManager bufferManager,
					  Font font, int maxCharacters) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, bufferManager);
		textLabel = new TextLabel(pWidth / 2, pHeight / 2, font, "",
				maxCharacters, bufferManager);
		this.attachChild(this.textLabel);
	}

	public final void setText(final String pText) {
		this.textLabel.setText(pText);
	}
}
