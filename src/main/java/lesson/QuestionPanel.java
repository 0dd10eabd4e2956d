/*
 * Tappable question panel made of an animated frame, a replay button, a blinking indicator and a
 * centred, word-wrapped label, driven each frame by update through a set of public flags. While
 * active and not pressed, the panel shows every part and waits. ReplayButton sets pressed, after
 * which the frame animation plays and the panel turns itself inactive once the frame reaches tile
 * 15. When animating is true, the indicator blinks on a counter instead, and afterwards reset
 * returns the panel to its idle state. attachChildren must run before the panel is visible on the
 * engine scene or the button receives touches.
 */
package lesson;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import game.SceneHolder;
import game.scene.EchoGameScene;
import vbo.BufferManager;
import engine.EngineScene;
import sprite.ImageSprite;
import sprite.Rectangle;
import text.TextLabel;
import text.TextOptions;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public final class QuestionPanel extends SceneHolder{
	private Rectangle frame;
	private ImageSprite pressButton;
	private ImageSprite blinkIndicator;
	
	public TextLabel textBox;
	private String label;
	
	/**
	 * Cleared when the running animation shows tile 6, and set again when it reaches tile 15.
	 */
	public boolean armed = true;
	public boolean active = true;
	public boolean pressed = false;
	public boolean animating = false;
	public boolean canRetry = true;
	/**
	 * Stays true until the frame animation has started for the current press, so animate(50L) runs
	 * once per press and not on every frame; the idle branch sets it back to true.
	 */
	public boolean delayPending = true;

	public float originX;
	public float originY;

	// ===========================================================
	// Constructors
	// ===========================================================

	public QuestionPanel(float pX, float pY, EngineScene engineScene,LopXBaseGameActivity activity, BufferManager bufferManager, EchoGameScene echoScene) {
		this.engineScene = engineScene;
		this.activity = activity;
		
		originX = pX;
		originY = pY;
		frame = new Rectangle(originX, originY, 100.0f, 80.0f, 
									echoScene.frogAnimRegion, bufferManager);
		
		pressButton = new ReplayButton(this, originX + 5, originY + 30, echoScene.leafTexture, bufferManager);
		pressButton.setWidth(100.0f);
		pressButton.setHeight(80.0f);
		
		blinkIndicator = new ImageSprite(originX + 10, originY + 20, echoScene.frogFailTexture, bufferManager);
		blinkIndicator.setVisible(false);
		
		label = "";
		em = 0;
		
		textBox = new TextLabel(originX - 5, originY + 75, echoScene.titleFont, label,
			    new TextOptions(AutoWrap.WORDS, 96, HorizontalAlign.CENTER), bufferManager);
	}
	
	/**
	 * Blink counter that grows by ten per elapsed second, so 0.6 seconds of frames carries it past
	 * 6 and triggers reset.
	 */
	float em;
	
	public void update(float pSecondsElapsed){
		if(active){
			if(pressed == false){
				// idle: show the panel and wait for a press
				frame.setVisible(true);
				frame.stopAnimation();
				
				pressButton.setVisible(true);
				textBox.setVisible(true);
				
				delayPending = true;
				em = 0;
				blinkIndicator.setVisible(false);
			}
			else{
				if(animating == false){
					// pressed: play the frame animation once, then hide the panel
					if(delayPending){
						frame.animate(50L);
						delayPending = false;
					}
					blinkIndicator.setVisible(false);
					
					// Tested on every frame, so the flag drops on the first update that shows tile
					// 6 while the animation runs.
					if((armed) && (frame.getCurrentTileIndex() == 6) && (frame.isAnimationRunning())){
						armed = false;
					}
					
					// Tile 15 or later ends the press: the panel hides and active is cleared, so
					// later updates go to hideAll until reset is called.
					if(frame.getCurrentTileIndex() >= 15 && frame.isAnimationRunning()){
						
							armed = true;
							frame.setVisible(false);
							pressButton.setVisible(false);
							textBox.setVisible(false);
							
							active = false;
	
					}
				}
				else{
					// blink the indicator for a while, then return to idle
					em += 10 * pSecondsElapsed;
					frame.stopAnimation();
					blinkIndicator.setVisible(true);
					// Visibility windows by em: shown below 0.5, hidden from 0.5 to 1, shown from
					// 1 to 2, hidden from 2 to 3, shown from 3 to 4, hidden above 4. At exactly
					// 0.5 and exactly 4 the indicator stays shown from the earlier
					// setVisible(true).
					if((em > 0.5) && (em < 1)){
						blinkIndicator.setVisible(false);
					}
					if((em >= 1) && (em < 2)){
						blinkIndicator.setVisible(true);
					}
					if((em >= 2) && (em < 3)){
						blinkIndicator.setVisible(false);
					}
					if((em >= 3) && (em < 4)){
						blinkIndicator.setVisible(true);
					}
					if(em > 4){
						blinkIndicator.setVisible(false);
					}
					if(em > 6){
						reset();
					}
				}	
			}
		}
		else{
			// An inactive panel is hidden again on every update, not only once.
			hideAll();
		}
	}
	
	public void hideAll(){
		pressButton.setVisible(false);
		blinkIndicator.setVisible(false);
		frame.setVisible(false);
		textBox.setVisible(false);
	}
	
	public void attachChildren(){
		engineScene.registerTouchArea(pressButton);
		engineScene.attachChild(pressButton);
		engineScene.attachChild(frame);
		engineScene.attachChild(textBox);
		engineScene.attachChild(blinkIndicator);
	}
	
	/**
	 * armed and delayPending are left as they are here; the idle branch of the next update
	 * restores delayPending.
	 */
	public void reset(){
		animating = false;
		pressed = false;
		active = true;
		canRetry = true;
		em = 0;
	}
	
	/**
	 * Uses the same child offsets as the constructor except for the frame, which gets y + 7 here.
	 * originX and originY are not updated.
	 */
	public void setPosition(int x, int y){
		pressButton.setX(x + 5);
		pressButton.setY(y + 30);
		frame.setX(x);
		frame.setY(y + 7);
		blinkIndicator.setX(x + 10);
		blinkIndicator.setY(y + 20);
		textBox.setX(x - 5);
		textBox.setY(y + 75);
	}
	
	public ImageSprite getPressButton() {
		return pressButton;
	}

	public String getText() {
		return textBox.getText().toString();
	}

	public void setText(String label) {
		textBox.setText(label);
	}
}
