/*
 * Header bar for the frog game. It shows a back button, the score label and the remaining time as
 * separate minute and second labels. timeLeft starts at GameTime.seconds, and the running flag
 * decides whether the CountdownTick registered in attachSprites lowers it. updateTimer and reset
 * rewrite the time labels, while incrementScore rewrites the score label. The constructor only
 * creates the sprites; attachSprites must then run to add them to the scene.
 */
package frog.scene;

import com.elvetra.mexu.R;
import com.elvetra.tienganhlopx.games.newfrog.NewFrogActivity;

import kotlinx.coroutines.GameTime;

import l3.HudPart;
import scene.EngineScene;

import buffer.BufferManager;
import engine.font.Font;
import engine.sprite.ImageSprite;
import engine.text.TextLabel;
import engine.texture.TiledTextureRegion;

public final class TimerScene extends HudPart {
   /**
    * Height of the header bar in pixels, 75.
    */
   private static int itemHeight = (int)75.0F;
   private TextLabel secondsText;
   private TextLabel scoreText;
   private TextLabel minutesText;
   private TextLabel colonText;
   private ImageSprite exitButton;
   private ImageSprite board;
   public NewFrogActivity activity;
   public int timeLeft;
   boolean running;
   public int score;
   private String scoreLabel;

   public TimerScene(EngineScene scene, NewFrogActivity activity, BufferManager bufferManager, ResourceLoader loader) {
      this.timeLeft = GameTime.seconds;
      this.scene = scene;
      this.activity = activity;
      this.scoreLabel = activity.getResources().getString(R.string.score) + " " + String.valueOf(0);
      // With an item height of 75, integer division gives 800 - 37 = 763, the vertical centre of
      // the header.
      float headerY = (float)(800 - itemHeight / 2);
      // The back button is 85% of the bar height, 63.75.
      float buttonSize = (float)itemHeight * 0.85F;
      TiledTextureRegion bannerTexture = loader.scoreBannerTexture;
      this.board = new ImageSprite(240.0F, headerY, 480.0F, (float)itemHeight, bannerTexture, bufferManager);
      float buttonY = this.board.J();
      this.exitButton = new ExitButton(this, 3.0F * buttonSize / 5.0F, buttonY, buttonSize, buttonSize, loader.backButtonTexture, bufferManager);
      // For example, 90 seconds shows "1" and "30". The seconds are not zero-padded, so 65 seconds
      // shows "1" and "5".
      int minutes = this.timeLeft / 60;
      Font font = loader.fontTitle;
      String value = String.valueOf(minutes);
      this.minutesText = new TextLabel(370.0F, headerY, font, value, 50, bufferManager);
      font = loader.fontTitle;
      value = String.valueOf(this.timeLeft - minutes * 60);
      this.secondsText = new TextLabel(420.0F, headerY, font, value, 50, bufferManager);
      font = loader.fontTitle;
      this.colonText = new TextLabel(390.0F, headerY, font, ":", 50, bufferManager);
      font = loader.fontTitle;
      this.scoreText = new TextLabel(230.0F, headerY, font, this.scoreLabel, 50, bufferManager);
   }

   public final void incrementScore() {
      ++this.score;
      // The whole label is rebuilt from the score string resource each time.
      this.scoreText.w0(this.activity.getResources().getString(R.string.score) + " " + String.valueOf(this.score));
   }

   public final void reset() {
      this.score = 0;
      this.timeLeft = GameTime.seconds;
      this.scoreText.w0(this.activity.getResources().getString(R.string.score) + " " + String.valueOf(this.score));
      // Stops the countdown and adds nothing, which only refreshes the time labels from the
      // restored timeLeft.
      this.updateTimer(false, 0);
   }

   /**
    * extraSeconds is added before the labels are refreshed, so one call can both pause or resume
    * the countdown and grant bonus time.
    */
   public final void updateTimer(boolean running, int extraSeconds) {
      this.running = running;
      this.timeLeft += extraSeconds;
      int minutes = this.timeLeft / 60;
      this.minutesText.w0(String.valueOf(minutes));
      this.secondsText.w0(String.valueOf(this.timeLeft - minutes * 60));
   }

   public final void attachSprites() {
      this.scene.D(this.board);
      int height = (int)this.exitButton.getHeight();
      int width = (int)this.exitButton.getWidth();
      // center the back button vertically inside the header bar
      this.exitButton.k((int)((float)(width / 2) + 20.0F), 800 - (itemHeight - height) / 2 - height / 2);
      this.scene.D(this.exitButton);
      // The button goes to k0 as well as D, in the same way WordPrompt.attach treats its touchable
      // leaf.
      this.scene.k0(this.exitButton);
      this.scene.D(this.scoreText);
      this.scene.D(this.minutesText);
      this.scene.D(this.secondsText);
      this.scene.D(this.colonText);
      // The countdown callback is registered here, so it only starts once the sprites have been
      // attached.
      this.scene.S(new l4.b_2(1.0F, new CountdownTick(this)));
   }
}
