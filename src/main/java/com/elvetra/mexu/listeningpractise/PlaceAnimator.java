/*
 * Layout listener that restoreItems attaches to each overlay copy. On layout it reads the copy's
 * window position, moves the copy at once onto the window position of the tile it replaces,
 * records its laid-out position as its original position, and fades it in over 400 ms. When the
 * fade ends, the replaced tile in the row is made visible and told it is shown.
 */
package com.elvetra.mexu.listeningpractise;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewTreeObserver;

import tile.WordTile;

final class PlaceAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final WordTile resetItem;
    final WordTile lastTile;
    final int[] oldLocation;
    final WordTile originalItem;

    PlaceAnimator(WordTile lastTile, WordTile resetItem, int[] oldLocation, WordTile originalItem) {
        this.lastTile = lastTile;
        this.resetItem = resetItem;
        this.oldLocation = oldLocation;
        this.originalItem = originalItem;
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onGlobalLayout() {
        lastTile.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        int[] newLocation = new int[2];
        resetItem.getLocationInWindow(newLocation);

        AnimatorSet translate = new AnimatorSet();
        // Offsets are old minus new: old (100, 300) and new (20, 40) give a shift of (80, 260),
        // putting the copy over the old tile.
        translate.playTogether(new Animator[]{ObjectAnimator.ofFloat(resetItem, "translationX", new float[]{0.0f, (float) (this.oldLocation[0] - newLocation[0])}), ObjectAnimator.ofFloat(resetItem, "translationY", new float[]{0.0f, (float) (this.oldLocation[1] - newLocation[1])})});
        // Zero duration applies the shift at once.
        translate.setDuration(0).start();

        AnimatorSet fade_in = new AnimatorSet();
        fade_in.playTogether(new Animator[]{ObjectAnimator.ofFloat(resetItem, View.ALPHA, new float[]{0.0f, 1.0f})});
        // The stored position is the laid-out one, before the shift above.
        resetItem.setOriginalPosition(newLocation[0], newLocation[1]);
        fade_in.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                originalItem.setVisibility(View.VISIBLE);
                originalItem.onShown();
            }
        });
        fade_in.setDuration(400).start();
    }
}
