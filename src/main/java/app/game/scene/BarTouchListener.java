/*
 * A move tween that slides an item vertically at fixed x 240. On each step applied to the
 * controller's bar, it stores a new bar speed in the controller, computed from the bar's Y.
 */
package app.game.scene;

import entity.Item;
import modifier.Modifier;
import modifier.MoveModifier;

final class BarTouchListener extends MoveModifier {
  final BarController controller;

  BarTouchListener(BarController controller, float duration, float fromY, float toY,
      Modifier.ModifierListener modifierListener) {
    super(duration, 240f, fromY, 240f, toY, modifierListener);

    this.controller = controller;
  }

  @Override public final void onUpdate(float deltaDuration, Object item) {
    Item e = (Item) item;
    // The speed is computed from the Y before the superclass applies this step's move.
    if (e.equals(this.controller.bar)) {
      this.controller.barSpeed =
          BarController.computeSpeed(this.controller, controller.bar.getY());
    }
    super.onUpdate(deltaDuration, e);
  }
}
