/*
 * Advances the countdown one tick at a time, using state kept in LevelScene. The first tick only
 * plays the start sound and moves step to 0. After that each sprite takes two ticks, growing then
 * shrinking. A final tick detaches the last sprite, sets isFinished, calls the listener and
 * unregisters the handler.
 */
package game;

import timer.UpdateHandler;

import modifier.ModifierWrapper;
import modifier.ScaleModifier;

final class StepCallback implements UpdateHandler {
        final LevelScene levelScene;
        final float duration;
        
		StepCallback(LevelScene levelScene) {
			this.levelScene = levelScene;
			this.duration = 0.36f;
		}
		
		@Override
		public final void onUpdate() {
			if (levelScene.step==-1) {
				levelScene.step++;
				if (levelScene.soundManager!=null)
					levelScene.soundManager.playStartSound();
				return;
			}
			// Steps 2k and 2k+1 belong to sprite k: step 5 gives mod 2 and is odd, so sprite 2
			// shrinks, while step 8 gives mod 4, past the array, and ends the run.
			int mod = levelScene.step / 2;
			if (levelScene.step%2==0 && mod < levelScene.sprites.length)
				levelScene.scene.attachChild(levelScene.sprites[mod]);
			if (mod>0)
				levelScene.scene.detachChild(levelScene.sprites[mod-1]);
			if (mod >= levelScene.sprites.length) {
				levelScene.isFinished = true;
				if (levelScene.listener!=null)
					levelScene.listener.onLevelComplete();
				levelScene.scene.unregisterUpdateHandler(levelScene.timerHandler);
				return;
			}
			// Even steps scale from 0.3 to 1.0 and odd steps back to 0.3, each over 0.36 seconds.
			float start = (levelScene.step%2==0) ? 0.3f : 1.0f;
			float end = (levelScene.step%2==0) ? 1.0f : 0.3f;
			ScaleModifier scale = new ScaleModifier(duration, start, end);
			levelScene.sprites[mod].registerEntityModifier(
					new ModifierWrapper(scale));
			levelScene.step++;
		}
	}
