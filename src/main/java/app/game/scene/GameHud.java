/*
 * Builds Beca's top band of sprites when constructed, attaches them to the scene in show, and
 * keeps the score label and life icons current. The score is a static field, so every instance and
 * the static getScore read and write one shared value. reset and addScore redraw the label after
 * changing the score, while resetAll only clears the number.
 */
package app.game.scene;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import buffer.BufferManager;
import engine.EngineScene;
import events.ActionListener;
import input.TouchEvent;
import kotlin.jvm.internal.PracticeFragment;
import sprite.ImageSprite;
import text.TextLabel;

/**
 * Beca's top band: score banner, back button, score and one fish icon per life. The score is static so the
 * game's finish can read it after the scene is gone.
 */
public final class GameHud {
  private static final int HEIGHT = 75, MAX_LIVES = 5;
  private static int score;
  private final EngineScene scene;
  private final LopXBaseGameActivity activity;
  private final ImageSprite banner, backButton;
  private final ImageSprite[] lives = new ImageSprite[MAX_LIVES];
  private final TextLabel scoreLabel;
  private ActionListener replayListener;

  public GameHud(EngineScene scene, LopXBaseGameActivity activity, BufferManager bufferManager,
      BecaResourceLoader resources) {
    this.scene = scene;
    this.activity = activity;
    // HEIGHT / 2 is integer division, so y is 800 - 37 = 763, the vertical centre shared by every
    // sprite in the band.
    float y = 800 - HEIGHT / 2;
    banner = new ImageSprite(240, y, 480, HEIGHT, resources.scoreBannerRegion, bufferManager);
    backButton = new ImageSprite(38, y, 60, 60, resources.backButtonRegion, bufferManager) {
      // Fires the replay listener only when the finger lifts and a listener is set, yet returns
      // true in every case, so the touch is consumed even with no listener.
      @Override public boolean onAreaTouched(TouchEvent event) {
        if (event.isActionUp() && replayListener != null) replayListener.onAction();
        return true;
      }
    };
    scoreLabel = new TextLabel(200, y, resources.scoreFont, "", 50, bufferManager);
    for (int i = 0; i < MAX_LIVES; i++) {
      // Icons sit 32 px apart starting at x 330, so the fifth is at 330 + 4 * 32 = 458.
      lives[i] = new ImageSprite(330 + i * 32, y, 28, 28, resources.fishLifeRegion, bufferManager);
    }
  }

  public static int getScore() {
    return score;
  }

  public static void resetAll() {
    score = 0;
  }

  /** The band's height, which the game leaves free above the water. */
  public int getWidth() {
    return HEIGHT;
  }

  public void setReplayListener(ActionListener listener) {
    replayListener = listener;
  }

  public void start() {
    reset();
  }

  public void show() {
    scene.attachChild(banner);
    scene.attachChild(backButton);
    // Of the band's sprites, only backButton is registered as a touch area, and it is the one that
    // handles touches.
    scene.registerTouchArea(backButton);
    scene.attachChild(scoreLabel);
    for (ImageSprite life : lives) scene.attachChild(life);
  }

  public void reset() {
    score = 0;
    showScore();
    // The life count comes from PracticeFragment's static field, not from a parameter.
    setLives(PracticeFragment.lives);
  }

  public void setLives(int count) {
    // Shows the first count icons and hides the rest. For example, 3 shows icons 0 to 2, 0 or less
    // hides all, and 5 or more shows all five.
    for (int i = 0; i < MAX_LIVES; i++) lives[i].setVisible(i < count);
  }

  public void addScore(int points) {
    score += points;
    showScore();
  }

  private void showScore() {
    // The label reads the localized score word, a space, then the number, so a score of 12 ends in
    // " 12".
    scoreLabel.setText(activity.getString(R.string.score) + " " + score);
  }
}
