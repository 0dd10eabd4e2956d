/*
 * While the timer scene is running, each a() call lowers its remaining seconds by one, clamping at
 * zero.
 */
package frog.scene;

final class CountdownTick implements l4.a_2 {
   final TimerScene owner;

   @Override
   public final void a() {
      if(this.owner.running) {
         TimerScene scene = this.owner;
         --scene.timeLeft;
         if(this.owner.timeLeft < 0) {
            this.owner.timeLeft = 0;
         }

      }
   }

   CountdownTick(TimerScene owner) {
      this.owner = owner;
   }
}
