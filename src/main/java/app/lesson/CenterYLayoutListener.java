/*
 * Does the same for rightCharacter: after layout it stores that view's horizontal center, in its
 * parent's coordinates, into the owner's rightOffset.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

//right center x
final class CenterYLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final SpeakingQuizFragment owner;
	
	CenterYLayoutListener(SpeakingQuizFragment owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		ViewTreeObserver observer = owner.rightCharacter.getViewTreeObserver();
		owner.rightOffset = owner.rightCharacter.getLeft() + (owner.rightCharacter.getWidth() / 2);
		// Removed after the first call, because a global layout listener otherwise runs again on
		// every later layout pass.
		observer.removeOnGlobalLayoutListener(this);
	}
}
