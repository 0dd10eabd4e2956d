/*
 * Per-frame state machine for one round card made of a tiled card, a replay button, a hint sprite
 * and a centred label, all placed around an origin. Touching the replay button sets touched, and
 * update then plays the card animation once. At tile 15 update hides everything and clears active.
 * While recording is set, update blinks the hint until reset returns the panel to idle.
 * attachToScene must run once so the replay button receives touches.
 */
package app.game.scene2;

import assets.Skin;
import game.SceneHolder;
import buffer.BufferManager;
import scene.EngineScene;
import sprite.ImageSprite;
import sprite.Rectangle;
import text.TextLabel;
import text.TextOptions;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

public final class GameRoundPanel extends SceneHolder {
    private ImageSprite replayButton;
    private ImageSprite hintButton;
    private Rectangle card;
    public TextLabel label;
    public float originX;
    public float originY;
    private String text;
    float elapsed;
    /**
     * Cleared when the card animation reaches tile 6, and set again when the animation reaches
     * tile 15.
     */
    public boolean waiting;
    public boolean active;
    public boolean touched;
    public boolean recording;
    public boolean ready;
    public boolean firstFrame;

    public GameRoundPanel(float x, float y, EngineScene engineScene, LopXBaseGameActivity lopXBaseGameActivity, BufferManager bufferManager, Skin skin) {
        this.waiting = true;
        this.active = true;
        this.touched = false;
        this.recording = false;
        this.ready = true;
        this.firstFrame = true;
        this.scene = engineScene;
        this.activity = lopXBaseGameActivity;
        this.originX = x;
        this.originY = y;
        this.card = new Rectangle(this.originX, this.originY, 100.0f, 85.0f, skin.cardRegion, bufferManager);
        this.replayButton = new TouchButton(this, this.originX + 5.0f, this.originY + 30.0f, skin.replayRegion, bufferManager);
        this.replayButton.setWidth(100.0f);
        this.replayButton.setHeight(85.0f);
        this.hintButton = new ImageSprite(this.originX + 10.0f, this.originY + 20.0f, skin.hintRegion, bufferManager);
        this.hintButton.setVisible(false);
        this.text = "";
        this.elapsed = 0.0f;
        this.label = new TextLabel(this.originX - 5.0f, this.originY + 80.0f, skin.labelFont, this.text, new TextOptions(AutoWrap.WORDS, (int) 96.0f, HorizontalAlign.CENTER), bufferManager);
    }

    /**
     * Each call runs one branch. Idle (not touched) restores the card and button. Touched plays
     * the animation. Recording blinks the hint. Once active is false, it only hides everything.
     */
    public final void update(float delta) {
        if (this.active) {
            if (!this.touched) {
                this.card.setVisible(true);
                this.card.stopAnimation();
                this.replayButton.setVisible(true);
                this.label.setVisible(true);
                this.ready = true;
                this.elapsed = 0.0f;
                this.hintButton.setVisible(false);
                return;
            } else if (!this.recording) {
                // The animation starts once, at 50 ms per frame. reset() sets firstFrame true again.
                if (this.firstFrame) {
                    this.card.animate(50L);
                    this.firstFrame = false;
                }
                this.hintButton.setVisible(false);
                if (this.waiting && this.card.getCurrentTileIndex() == 6 && this.card.isAnimationRunning()) {
                    this.waiting = false;
                }
                // Reaching tile 15 while the animation runs ends the round. Clearing active makes
                // later calls fall through to hideAll until reset.
                if (this.card.getCurrentTileIndex() >= 15 && this.card.isAnimationRunning()) {
                    this.waiting = true;
                    this.card.setVisible(false);
                    this.replayButton.setVisible(false);
                    this.label.setVisible(false);
                    this.active = false;
                    return;
                }
                return;
            } else {
                // elapsed grows by ten times delta. With delta 0.05 each call adds 0.5, so the
                // 13th call reaches 6.5 and triggers reset.
                this.elapsed += delta * 10.0f;
                this.card.stopAnimation();
                this.hintButton.setVisible(true);
                // blink the hint sprite, then start over
                float current = this.elapsed;
                // Windows: hidden above 0.5 and below 1, shown from 1 to 2, hidden from 2 to 3,
                // shown from 3 to 4, and hidden above 4. At or below 0.5, the visibility set just
                // above stays.
                if (current > 0.5d && current < 1.0f) {
                    this.hintButton.setVisible(false);
                }
                float current1 = this.elapsed;
                if (current1 >= 1.0f && current1 < 2.0f) {
                    this.hintButton.setVisible(true);
                }
                float current2 = this.elapsed;
                if (current2 >= 2.0f && current2 < 3.0f) {
                    this.hintButton.setVisible(false);
                }
                float current3 = this.elapsed;
                if (current3 >= 3.0f && current3 < 4.0f) {
                    this.hintButton.setVisible(true);
                }
                if (this.elapsed > 4.0f) {
                    this.hintButton.setVisible(false);
                }
                if (this.elapsed > 6.0f) {
                    reset();
                    return;
                }
                return;
            }
        }
        hideAll();
    }

    /**
     * Changes no flags, so after reset the idle branch of update shows the card, button and label
     * again.
     */
    public final void hideAll() {
        this.replayButton.setVisible(false);
        this.hintButton.setVisible(false);
        this.card.setVisible(false);
        this.label.setVisible(false);
    }

    /**
     * Only the replay button is registered as a touch area; the other parts are just attached.
     */
    public final void attachToScene() {
        this.scene.registerTouchArea(this.replayButton);
        this.scene.attachChild(this.replayButton);
        this.scene.attachChild(this.card);
        this.scene.attachChild(this.label);
        this.scene.attachChild(this.hintButton);
    }

    /**
     * waiting is left as it is; firstFrame is set so the card animates on the next touch.
     */
    public final void reset() {
        this.recording = false;
        this.touched = false;
        this.active = true;
        this.ready = true;
        this.elapsed = 0.0f;
        this.firstFrame = true;
    }

    /**
     * Offsets from (x, y): replay +5/+30, hint +10/+20, card 0/+7, label -5/+80. originX and
     * originY keep their old values.
     */
    public final void setPosition(int x, int y) {
        this.replayButton.setX(x + 5);
        this.hintButton.setX(x + 10);
        this.card.setX(x);
        this.label.setX(x - 5);
        this.replayButton.setY(y + 30);
        this.hintButton.setY(y + 20);
        this.card.setY(y + 7);
        this.label.setY(y + 80);
    }

    public final ImageSprite getReplayButton() {
        return this.replayButton;
    }

    public final String getLabelText() {
        return this.label.getText().toString();
    }
}
