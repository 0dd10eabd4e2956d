/*
 * Sends an empty message with what 0 to its handler when a tile's move animation ends;
 * WordTile.animateTo attaches it to its AnimatorSet, and cancel, start and repeat send nothing.
 */
package com.elvetra.libs.practice;

import android.animation.Animator;
import android.os.Handler;

final class TileMoveEndListener implements Animator.AnimatorListener {
    final Handler handler;

    TileMoveEndListener(Handler handler) {
        this.handler = handler;
    }

    public final void onAnimationCancel(Animator a) {}

    public final void onAnimationEnd(Animator a) {
        handler.sendEmptyMessage(0);
    }

    public final void onAnimationRepeat(Animator a) {}

    public final void onAnimationStart(Animator a) {}
}
