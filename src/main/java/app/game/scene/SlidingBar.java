/*
 * Drives a rectangle that drifts sideways between fixed bounds and shifts vertically by a set
 * speed each frame. setBarPosition fixes a resting Y. update advances x by 1.1 and Y by speed
 * times delta on each call. moveBar tweens the bar back to its resting Y while the tween's
 * listener blocks update. display places, attaches and resumes the bar; setPaused and setSpeed are
 * the other controls.
 */
package app.game.scene;

import android.graphics.Rect;

import com.elvetra.tienganhlopx.games.LopXBaseGameActivity;
import com.elvetra.tienganhlopx.games.beca.BecaResourceLoader;

import buffer.BufferManager;
import game.SceneHolder;
import entity.Entity;
import modifier.Modifier;
import modifier.MoveModifier;
import scene.EngineScene;
import sprite.Rectangle;

public final class SlidingBar extends SceneHolder {
  /**
   * 144 by 96 on a 480-wide layout.
   */
  private static final int BAR_WIDTH = (int) (480 * .30f);
  private static final int BAR_HEIGHT = (int) (BAR_WIDTH / 1.5f);
  private final Rectangle bar;
  private float x, speed, targetY, barY;
  private boolean canMove, movingRight, paused, inputEnabled;
  private final Rect bounds;
  private final Modifier.ModifierListener modifierListener;

  public SlidingBar(final Entity parent, final EngineScene scene, final LopXBaseGameActivity activity,
      final BufferManager bufferManager, final BecaResourceLoader resourceLoader) {
    super(parent, scene);
    x = 240f;
    targetY = 800f;
    barY = 800f;
    // Keeps the bar's centre half a bar inside the 480 by 800 area: left 72, top 48, right 408,
    // bottom 752. Only left and right are checked.
    bounds = new Rect(BAR_WIDTH / 2, BAR_HEIGHT / 2, 480 - (BAR_WIDTH / 2), 800 - (BAR_HEIGHT / 2));
    movingRight = false;
    canMove = true;
    paused = false;
    // While a moveBar tween runs, canMove is false, so update doesn't fight the tween over the
    // bar's position.
    modifierListener = new Modifier.ModifierListener() {
      @Override public final void onModifierStarted(Object entity) {
        canMove = false;
      }

      @Override public final void onModifierFinished(Object entity) {
        canMove = true;
      }
    };
    this.activity = activity;
    bar =
        new Rectangle(x, barY, BAR_WIDTH, BAR_HEIGHT, resourceLoader.fishRegion, bufferManager);
  }

  public final void setBarPosition(float top) {
    // BAR_HEIGHT / 2 is integer 48, so top 700 gives 700 - 48 - 48 = 604, and both barY and
    // targetY take that value.
    barY = targetY = top - BAR_HEIGHT / 2 - BAR_HEIGHT / 2;
    bar.setPosition(bar.getX(), barY);
  }

  public final void moveBar() {
    // Tweens from the current barY, which update may have changed, back to targetY over 0.4
    // seconds. barY is set at once, so update resumes from targetY when the tween ends.
    bar.registerEntityModifier(
        new MoveModifier(.4f, bar.getX(), barY, bar.getX(), targetY, modifierListener));
    barY = targetY;
  }

  public final void update(float delta) {
    if (!canMove) {
      return;
    }
    if (paused) {
      return;
    }
    if (movingRight) {
      x += 1.1f;
    } else {
      x -= 1.1f;
    }
    // x can pass a bound by less than one step before turning: for example, 407.9 moves to 409.0,
    // then reverses.
    if (x >= bounds.right) {
      movingRight = false;
      bar.setVelocityX(1f);
    } else if (x <= bounds.left) {
      movingRight = true;
      bar.setVelocityX(-1f);
    }
    // For example, speed 60 and delta 0.016 lower barY by 0.96 on that call.
    barY -= speed * delta;
    bar.setPosition(x, barY);
  }

  public final void startTween() {
    bar.setDuration(80);
  }

  public final void attachBar() {
    parent.attachChild(bar);
  }

  public final void detachBar() {
    parent.detachChild(bar);
  }

  /** Shows the bar at the top of the water, swimming. */
  public final void display(float top) {
    setBarPosition(top);
    if (!bar.hasParent()) {
      attachBar();
    }
    paused = false;
  }

  public final void refresh() {
    startTween();
  }

  public final void setInputEnabled(boolean enabled) {
    inputEnabled = enabled;
  }

  public final void setSpeed(float speed) {
    this.speed = speed;
  }

  public final void setPaused(boolean paused) {
    this.paused = paused;
  }
}
