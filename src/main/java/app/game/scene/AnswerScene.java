/*
 * A tappable answer button: an image sprite with a child text label that shows one candidate word,
 * plus a flag that says whether that word is the correct answer. WordPanel fills it through
 * showWord. A release on it reports onCorrect or onWrong to the listener set through setListener.
 */
package app.game.scene;

import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import region.TiledTextureRegion;
import buffer.BufferManager;
import listener.AnswerListener;
import guard.TouchGuard;
import sprite.ImageSprite;
import text.TextLabel;
import input.TouchEvent;

public final class AnswerScene extends ImageSprite {
  private final TextLabel wordLabel;
  private boolean correct;
  private AnswerListener listener;

  public AnswerScene(float y, float width, float height, TiledTextureRegion region,
      BufferManager bufferManager, BecaResourceLoader resourceLoader) {
    super(240f, y, width, height, region, bufferManager);
    correct = false;
    // The label position is local to the sprite: for example, width 312 and height 124 put it at x
    // 240 - 78 = 162, y 62.
    wordLabel = new TextLabel(240f - width / 4f, height / 2f, resourceLoader.wordFont, "", 200,
        bufferManager);
    this.attachChild(wordLabel);
  }

  public final void showWord(String word, boolean isCorrect) {
    // A null or empty word is ignored, so the previous word and correct flag stay in place.
    if (word == null || word.equals("")) {
      return;
    }
    correct = isCorrect;
    try {
      wordLabel.setText(word);
    } catch (Exception e) {
      ;
    }
  }

  @Override public final boolean onTouch(TouchEvent event) {
    if (!this.isVisible()) {
      return false;
    }
    // While TouchGuard is locked the touch is still consumed but triggers nothing. Only the
    // release of a touch counts as an answer.
    if (!TouchGuard.isLocked()) {
      if (event.isActionUp()) {
        if (correct) {
          listener.onCorrect();
        } else {
          listener.onWrong();
        }
      }
    }
    return true;
  }

  public final TextLabel getWordSprite() {
    return wordLabel;
  }

  public final void setListener(AnswerListener listener) {
    this.listener = listener;
  }
}
