/*
 * A frog-on-a-leaf prompt with a word label, driven each frame by update through the flags active,
 * running and paused. When not running, it shows the idle leaf, frog and label. When running and
 * not paused, it plays the frog animation once and deactivates after the last tile. When paused,
 * it blinks the fail sprite and then calls reset. StartButton sets running from a touch. attach
 * must run before the sprites appear, and setPosition moves all four sprites together.
 */
package frog.scene;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

import buffer.BufferManager;
import engine.font.Font;
import engine.sprite.ImageSprite;
import engine.text.TextLabel;
import engine.text.TextOptions;
import scene.EngineScene;
import sprite.Rectangle;

public final class WordPrompt {
   public EngineScene scene;
   public TextLabel label;
   private Rectangle background;
   private ImageSprite bubble;
   /**
    * Accumulates ten times each frame's delta, and only while paused. Its thresholds at 0.5 to 6
    * drive the blink.
    */
   float elapsed;
   public float posX;
   public float posY;
   private String text;
   private ImageSprite frog;
   public boolean pendingReset = true;
   public boolean active = true;
   public boolean running = false;
   public boolean paused = false;
   public boolean visible = true;
   /**
    * Makes the animation start only on the first running frame after each idle frame.
    */
   public boolean firstFrame = true;

   public WordPrompt(float x, float y, EngineScene scene, BufferManager bufferManager, ResourceLoader loader) {
      this.scene = scene;
      this.posX = x;
      this.posY = y;
      // Uses the tiled frog animation region, which WordPrompt calls the background.
      this.background = new Rectangle(this.posX, this.posY, 80.0F, 70.0F, loader.frogAnim, bufferManager);
      this.frog = new StartButton(this, this.posX, this.posY, loader.leafTexture, bufferManager);
      this.frog.a0(80.0F);
      this.frog.V(70.0F);
      this.bubble = new ImageSprite(this.posX + 10.0F, this.posY + 20.0F, loader.frogFailTexture, bufferManager);
      this.bubble.Z(false);
      this.text = "";
      this.elapsed = 0.0F;
      Font font = loader.fontQuestion;
      float labelX = this.posX - 5.0F;
      float labelY = this.posY + 80.0F;
      // The label wraps on words within 96 pixels and is centred.
      TextOptions options = new TextOptions(AutoWrap.WORDS, (int)96.0F, HorizontalAlign.CENTER);
      this.label = new TextLabel(labelX, labelY, font, this.text, options, bufferManager);
   }

   public final void update(float delta) {
      if(this.active) {
         if(!this.running) {
            this.background.Z(true);
            this.background.stopAnimation();
            this.frog.Z(true);
            this.label.Z(true);
            // Restores the first-frame and blink state while idle, so the next run restarts the
            // animation and timing cleanly.
            this.firstFrame = true;
            this.elapsed = 0.0F;
            this.bubble.Z(false);
         } else {
            if(!this.paused) {
               if(this.firstFrame) {
                  // The animation is started once per run, at 50 per frame, and is not restarted
                  // on later frames.
                  this.background.animate(50L);
                  this.firstFrame = false;
               }

               this.bubble.Z(false);
               // pendingReset is cleared at tile 6 and set again when the tile index reaches 15 or more
               // below.
               if(this.pendingReset && this.background.getCurrentTileIndex() == 6 && this.background.isAnimationRunning()) {
                  this.pendingReset = false;
               }

               // animation finished: hide everything and deactivate
               if(this.background.getCurrentTileIndex() >= 15 && this.background.isAnimationRunning()) {
                  this.pendingReset = true;
                  this.background.Z(false);
                  this.frog.Z(false);
                  this.label.Z(false);
                  this.active = false;
               }

               // The return keeps the paused branch below from running in the same frame.
               return;
            }

            // blink the fail sprite, then reset after a while
            this.elapsed += delta * 10.0F;
            this.background.stopAnimation();
            this.bubble.Z(true);
            if(this.elapsed > 0.5D && this.elapsed < 1.0F) {
               this.bubble.Z(false);
            }

            if(this.elapsed >= 1.0F && this.elapsed < 2.0F) {
               this.bubble.Z(true);
            }

            if(this.elapsed >= 2.0F && this.elapsed < 3.0F) {
               this.bubble.Z(false);
            }

            if(this.elapsed >= 3.0F && this.elapsed < 4.0F) {
               this.bubble.Z(true);
            }

            if(this.elapsed > 4.0F) {
               this.bubble.Z(false);
            }

            // Above 6, reset clears running and paused, so the next frame falls back to the idle
            // display.
            if(this.elapsed > 6.0F) {
               this.reset();
            }
         }
      } else {
         // An inactive prompt is re-hidden on every frame until something sets active again.
         this.hide();
      }

   }

   public final void hide() {
      this.frog.Z(false);
      this.bubble.Z(false);
      this.background.Z(false);
      this.label.Z(false);
   }

   /**
    * Only the leaf, which is the sprite with a touch handler, is passed to k0.
    */
   public final void attach() {
      this.scene.k0(this.frog);
      this.scene.D(this.frog);
      this.scene.D(this.background);
      this.scene.D(this.label);
      this.scene.D(this.bubble);
   }

   /**
    * firstFrame and pendingReset are left as they are. The next idle frame of update restores
    * firstFrame.
    */
   public final void reset() {
      this.paused = false;
      this.running = false;
      this.active = true;
      this.visible = true;
      this.elapsed = 0.0F;
   }

   /**
    * For x = 100 and y = 200, the leaf goes to (105, 230), the fail sprite to (110, 220), the
    * animation to (100, 215) and the label to (100, 265). posX and posY are not updated.
    */
   public final void setPosition(int x, int y) {
      this.frog.b0(x + 5);
      this.bubble.b0(x + 10);
      o4.a_2 sprite = this.background;
      float left = (float)x;
      sprite.b0(left);
      this.label.b0(left);
      this.frog.c0(y + 30);
      this.bubble.c0(y + 20);
      this.background.c0(y + 15);
      this.label.c0(y + 65);
   }

   public final String getLabelText() {
      // Returns the label's current text as a String.
      return this.label.u0().toString();
   }

   public final ImageSprite getFrog() {
      return this.frog;
   }
}
