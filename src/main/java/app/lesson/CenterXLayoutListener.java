/*
 * Records leftCharacter's horizontal center, in its parent's coordinates, into the owner's
 * leftOffset after layout. It then unregisters itself, so it fires once.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

//left center x
final class CenterXLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	final SpeakingQuizFragment owner;
	
	CenterXLayoutListener(SpeakingQuizFragment owner) {
		this.owner = owner;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onGlobalLayout() {
		ViewTreeObserver observer = owner.leftCharacter.getViewTreeObserver();
		// Left 40 and width 101 give 40 + 50 = 90, because integer division drops the half pixel.
		owner.leftOffset = owner.leftCharacter.getLeft() + (owner.leftCharacter.getWidth() / 2);
		observer.removeOnGlobalLayoutListener(this);
	}
}
