package app.game.scene;

import listener.ClickHandler;

/** The end screen's count (the HUD's score) and its OK action. */
final class AdListenerProxy {
  ClickHandler okHandler;

  static int getCount() {
    return GameHud.getScore();
  }
}
