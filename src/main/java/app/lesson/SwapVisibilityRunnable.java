/*
 * Swaps two views in one step when run: the first becomes INVISIBLE, which keeps its layout space,
 * and the second becomes VISIBLE.
 */
package app.lesson;

import android.view.View;

import com.elvetra.mexu.animation.Mexu;

final class SwapVisibilityRunnable implements Runnable {
	final Mexu hiddenView;
	final Mexu shownView;
	
	SwapVisibilityRunnable(Mexu hiddenView, Mexu shownView) {
		this.hiddenView = hiddenView;
		this.shownView = shownView;
	}

	@Override
	public final void run() {
		hiddenView.setVisibility(View.INVISIBLE);
		shownView.setVisibility(View.VISIBLE);
	}
}
