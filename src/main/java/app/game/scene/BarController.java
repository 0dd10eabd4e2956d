package app.game.scene;

import entity.Entity;

/** A bar moved by a move modifier and the speed read from its height. */
final class BarController {
  Entity bar;
  float barSpeed;

  /** Faster the higher the bar: pixels per second from its height over the 800-high screen. */
  static float computeSpeed(BarController controller, float y) {
    return y / 800f * controller.barSpeed;
  }
}
