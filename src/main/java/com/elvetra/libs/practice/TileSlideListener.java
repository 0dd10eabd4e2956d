/*
 * Places a freshly laid-out tile copy over an older tile's window position and fades it in. On the
 * copy's first layout it measures where the copy landed and instantly translates it back by the
 * difference to the saved position. It then runs a 400 ms fade from transparent to opaque, and
 * when the fade ends the older tile is made visible and set inactive.
 */
package com.elvetra.libs.practice;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

final class TileSlideListener implements OnGlobalLayoutListener {
	final WordTile anchor;
	final WordTile moved;
	final int[] from;
	final WordTile target;

	@Override
	public final void onGlobalLayout() {
		anchor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int[] newLoc = new int[2];
		moved.getLocationInWindow(newLoc);
		// Jump the new tile back to the old position, then fade it in
		AnimatorSet setPos = new AnimatorSet();
		// Example: a saved position of (100, 300) and a new location of (40, 500) give
		// translations of 60 and -200.
		ObjectAnimator xAnimator = ObjectAnimator.ofFloat(moved, "translationX", 0, from[0] - newLoc[0]);
		ObjectAnimator yAnimator = ObjectAnimator.ofFloat(moved, "translationY", 0, from[1] - newLoc[1]);
		setPos.playTogether(xAnimator, yAnimator);
		setPos.setDuration(0).start();
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(moved, View.ALPHA, 0, 1));
		moved.setOffset(newLoc[0], newLoc[1]);
		animatorSet.addListener(new AnimatorListener() {
			@Override
			public final void onAnimationCancel(Animator arg0) {
			}

			@Override
			public final void onAnimationEnd(Animator arg0) {
				target.setVisibility(View.VISIBLE);
				target.setInactive();
			}

			@Override
			public final void onAnimationRepeat(Animator arg0) {
			}

			@Override
			public final void onAnimationStart(Animator arg0) {
			}
		});
		animatorSet.setDuration(400).start();
	}

	TileSlideListener(WordTile anchor, WordTile moved, int[] from, WordTile target) {
		this.anchor = anchor;
		this.moved = moved;
		this.from = from;
		this.target = target;
	}

}
