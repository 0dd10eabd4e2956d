/*
 * Builds and switches the end-of-round screen: a background, a header message, a score label, a
 * scaling banner and three buttons (continue, replay, and either exit or hint). The constructor
 * creates the elements and registers the buttons as touch areas. reset attaches them to the parent
 * in their starting state, and setOverlayVisible toggles between the header-and-continue view and
 * the score view with replay and exit or hint. startBarAnimation pops the banner in. The buttons
 * read overlayVisible and the click handlers back from this object, so a handler must be set
 * before its button is tapped.
 */
package app.game.scene;

import com.elvetra.tienganhlopx.R;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import buffer.BufferManager;
import game.SceneHolder;
import game.TextSprite;
import listener.ClickHandler;
import entity.Entity;
import settings.NotificationSettings;
import modifier.ScaleModifier;
import scene.EngineScene;
import sprite.ImageSprite;
import text.TextLabel;

public final class GameScene extends SceneHolder {
  private ImageSprite backgroundSprite, bannerSprite;
  private TextSprite exitOrHintButton, continueButton, replayButton;
  private TextLabel headerLabel, scoreLabel;
  /**
   * Chosen at construction: true puts an ExitButton in the third slot, false a HintButton.
   */
  boolean exitMode;
  /**
   * Read by ContinueButton, which ignores releases while this is true.
   */
  boolean overlayVisible;
  ClickHandler exitHandler, continueHandler, hintHandler;

  public GameScene(final boolean showExitButton, final Entity parent, final EngineScene scene,
      final LopXBaseGameActivity activity, final BufferManager bufferManager,
      final BecaResourceLoader resourceLoader) {
    super(parent, scene);
    overlayVisible = false;
    // buttonWidth is 312 / 2.5 = 124.8, truncated to 124, and buttonHeight is 62. They only place
    // the header label.
    int buttonWidth = (int) ((int) 312. / 2.5f), buttonHeight = (int) (buttonWidth / 2.f);
    this.activity = activity;
    exitMode = showExitButton;
    backgroundSprite =
        new ImageSprite(240f, 400f, resourceLoader.loseBackgroundRegion, bufferManager);
    bannerSprite = new ImageSprite(240f, 600f, resourceLoader.endGameBannerRegion, bufferManager);
    // The header's y is 800 - 16 - 62 - 62 = 660.
    headerLabel = new TextLabel(800 - (int) 16. - buttonHeight - buttonHeight, resourceLoader.answerFont,
        activity.getString(R.string.res_cskh_end_message_good_job), bufferManager);
    scoreLabel = new TextLabel(500f, resourceLoader.answerFont,
        activity.getString(R.string.res_cskh_score_text), bufferManager);
    continueButton = new ContinueButton(this, resourceLoader.wordButtonRegion, bufferManager,
        resourceLoader.wordFont);
    // Buttons are registered for touch once, here, but are attached and shown only through reset
    // and setOverlayVisible.
    this.scene.registerTouchArea(continueButton);
    replayButton =
        new ReplayButton(this, resourceLoader.wordButtonRegion, bufferManager, resourceLoader.wordFont);
    this.scene.registerTouchArea(replayButton);
    if (exitMode) {
      exitOrHintButton =
          new ExitButton(this, resourceLoader.wordButtonRegion, bufferManager, resourceLoader.wordFont);
    } else {
      exitOrHintButton =
          new HintButton(this, resourceLoader.wordButtonRegion, bufferManager, resourceLoader.wordFont);
    }
    this.scene.registerTouchArea(exitOrHintButton);
    continueButton.setText(activity.getResources().getString(R.string.res_cskh_continue_button));
    replayButton.setText(activity.getResources().getString(R.string.res_cskh_replay_button));
    exitOrHintButton.setText(activity.getResources().getString(R.string.res_adm_button_exit));
  }

  public final void reset() {
    // Starting state: header and continue button visible; replay, exit or hint and score hidden;
    // the banner attached but scaled to zero until startBarAnimation.
    parent.attachChild(backgroundSprite);
    parent.attachChild(headerLabel);
    parent.attachChild(continueButton);
    parent.attachChild(replayButton);
    replayButton.setVisible(false);
    parent.attachChild(exitOrHintButton);
    exitOrHintButton.setVisible(false);
    parent.attachChild(scoreLabel);
    parent.attachChild(bannerSprite);
    scoreLabel.setVisible(false);
    bannerSprite.setScale(0f, 0f);
  }

  public final void setOverlayVisible(boolean visible) {
    overlayVisible = visible;
    if (visible) {
      // The score string is formatted with the current AdListenerProxy count. That same count is
      // saved through NotificationSettings each time the overlay is shown.
      scoreLabel.setText(activity.getResources().getString(R.string.res_cskh_score_text,
          AdListenerProxy.getCount()));
      scoreLabel.setVisible(true);
      headerLabel.setVisible(false);
      bannerSprite.setVisible(true);
      NotificationSettings.setCount(activity, AdListenerProxy.getCount());
    } else {
      scoreLabel.setVisible(false);
      headerLabel.setVisible(true);
      bannerSprite.setVisible(false);
    }

    // The continue button always takes the opposite of the overlay state, while replay and exit or
    // hint follow it.
    continueButton.setVisible(!visible);
    if (visible) {
      replayButton.setVisible(true);
      exitOrHintButton.setVisible(true);
    } else {
      replayButton.setVisible(false);
      exitOrHintButton.setVisible(false);
    }
  }

  public final void startBarAnimation() {
    // Scales the banner from 0 to 0.65 over 0.8 seconds, undoing the zero scale set in reset.
    bannerSprite.registerEntityModifier(new ScaleModifier(.8f, 0, .65f));
  }

  public final void setExitHandler(ClickHandler handler) {
    this.exitHandler = handler;
  }

  public final void setContinueHandler(ClickHandler handler) {
    this.continueHandler = handler;
  }

  public final void setHintHandler(ClickHandler handler) {
    this.hintHandler = handler;
  }
}
