/*
 * Shows a question title and two answer buttons and fills them for each round. The constructor
 * builds the title and two AnswerScene buttons stacked vertically and registers the buttons for
 * touch. show attaches them once, showWords loads the words and marks the correct one, and
 * setListenerAll gives one AnswerListener to both buttons. setTitleFromEntry reads the name of the
 * entry stored by setWordEntry, so that call must come first.
 */
package app.game.scene;

import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import org.andengine.entity.text.AutoWrap;
import org.andengine.util.adt.align.HorizontalAlign;

import buffer.BufferManager;
import game.SceneHolder;
import scene.EngineScene;
import text.TextLabel;
import text.TextOptions;
import listener.AnswerListener;

public final class WordPanel extends SceneHolder {
  private final TextLabel titleLabel;
  private GameWordEntry wordEntry;
  private final AnswerScene[] answerScenes;
  /**
   * Guards show so the title and buttons are attached to the scene only once.
   */
  private boolean attached;

  public WordPanel(final EngineScene scene, final LopXBaseGameActivity activity,
      final BufferManager bufferManager, final BecaResourceLoader resourceLoader) {
    attached = false;
    this.scene = scene;
    this.activity = activity;
    titleLabel = new TextLabel(240f, 800 - (int) 200f, resourceLoader.largeFont, "",
        new TextOptions(AutoWrap.WORDS, (int) 408f, HorizontalAlign.CENTER), bufferManager);

    answerScenes = new AnswerScene[2];
    // Buttons are 312 by 124 (312 / 2.5 = 124.8, truncated).
    float buttonWidth = (int) 312.0f, buttonHeight = (int) (buttonWidth / 2.5f);
    // The first button's centre y is 800 - 296 - 62 - 62 = 380 and the gap is 124 / 3 = 41, so the
    // two buttons sit at y 380 and 380 - 165 = 215.
    int top = (int) (800 - (int) 296.0f - buttonHeight / 2.0f - buttonHeight / 2.0f), topOffset =
        (int) (buttonHeight / 3.0f);
    int i = 0;
    while (i < answerScenes.length) {
      answerScenes[i] =
          new AnswerScene(top, buttonWidth, buttonHeight, resourceLoader.wordButtonRegion,
              bufferManager, resourceLoader);
      // Word text wraps at 90% of the button width, 280.8.
      answerScenes[i].getWordSprite().setTextOptions(
          new TextOptions(AutoWrap.WORDS, buttonWidth * .9f, HorizontalAlign.CENTER));
      top -= buttonHeight + topOffset;
      ++i;
    }
    for (final AnswerScene w : answerScenes) {
      scene.registerTouchArea(w);
    }
  }

  public final void show() {
    if (!attached) {
      scene.attachChild(titleLabel);
      for (final AnswerScene answerScene : answerScenes) {
        scene.attachChild(answerScene);
      }
      attached = true;
    }
  }

  public final void showWords(final String[] out, int correctAnswerIndex) {
    int i = 0;
    while (i < answerScenes.length) {
      try {
        // A missing or null entry gets an empty word, which AnswerScene.showWord ignores, so that
        // button keeps its previous word and flag.
        if (i < out.length && out[i] != null) {
          // Only the button whose index equals correctAnswerIndex is marked correct; an index
          // other than 0 or 1 marks neither.
          answerScenes[i].showWord(out[i], i == correctAnswerIndex);
        } else {
          answerScenes[i].showWord("", false);
        }
      } catch (Exception e) {
        ;
      }
      ++i;
    }
  }

  public final void setVisibleAll(boolean visible) {
    for (final AnswerScene w : answerScenes) {
      w.setVisible(visible);
    }
  }

  public final void setListenerAll(AnswerListener listener) {
    for (final AnswerScene w : answerScenes) {
      w.setListener(listener);
    }
  }

  public final void setWordEntry(final GameWordEntry word) {
    // A null entry keeps the previously stored one.
    if (word == null) {
      return;
    }
    wordEntry = word;
  }

  /** Shows the title and both answers for a new round. */
  public final void reset() {
    show();
    setVisibleAll(true);
    setTitleVisible(true);
  }

  /**
   * Running shows both answers and stopped hides them; the title is left as it is.
   */
  public final void setRunning(boolean running) {
    setVisibleAll(running);
  }

  public final void setTitleVisible(boolean visible) {
    titleLabel.setVisible(visible);
  }

  public final void setTitle(String title) {
    try {
      titleLabel.setText(title);
    } catch (Exception e) {
      ;
    }
  }

  public final void setTitleFromEntry() {
    titleLabel.setText(wordEntry.getName());
  }
}
