/*
 * Back-arrow sprite in the timer header. A touch for which event.f() is true posts a BackPressTask
 * to the activity's UI thread, where the back press is handled.
 */
package frog.scene;

import buffer.BufferManager;
import engine.input.TouchEvent;
import engine.sprite.ImageSprite;
import region.TiledTextureRegion;

final class ExitButton extends ImageSprite {
   final TimerScene owner;

   @Override
   public final boolean t(TouchEvent event) {
      if(event.f()) {
         this.owner.activity.runOnUiThread(new BackPressTask(this));
      }

      // True is returned for every touch, including touches that post nothing.
      return true;
   }

   ExitButton(TimerScene owner, float x, float y, float width, float height, TiledTextureRegion texture, BufferManager bufferManager) {
      super(x, y, width, height, texture, bufferManager);
      this.owner = owner;
   }
}
