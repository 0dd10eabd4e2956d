/*
 * Runs on the UI thread and forwards a back press to the activity, unless it is already finishing.
 */
package frog.scene;

final class BackPressTask implements Runnable {
   final ExitButton owner;

   @Override
   public final void run() {
      if(this.owner.owner.activity.isFinishing()) {
         return;
      }

      this.owner.owner.activity.onBackPressed();
   }

   BackPressTask(ExitButton owner) {
      this.owner = owner;
   }
}
