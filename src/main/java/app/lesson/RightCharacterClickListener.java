/*
 * Handles a click on the right character while the quiz is idle (state 1) and online. It chooses a
 * side, points entries at that side's list and animates the characters. After 500 ms it clicks the
 * speaker, so the round starts from the speaker handler.
 */
package app.lesson;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;

import com.elvetra.mexu.R;
import app.helper.AppUtils;
import app.helper.DialogHelper;

final class RightCharacterClickListener implements View.OnClickListener {
    final SpeakingQuizFragment owner;

    RightCharacterClickListener(SpeakingQuizFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(owner.getActivity())) {
            DialogHelper.showMessage(R.string.error_no_connection, owner.getActivity());
            return;
        }
        // Any state but idle ignores the click, including a running round and a side swap.
        if (owner.state != 1) {
            return;
        }
        // On the first pick the left character slides off by half the screen width and shrinks to
        // zero, while the right one grows to 1.5x and moves by -(rightOffset - half width) over
        // 500 ms. Once a side is set, a click selects the left side and animateSwap animates it.
        if (owner.side == -1) {
            owner.side = 1;
            owner.entries = owner.rightEntries;
            AnimatorSet translateTogether = new AnimatorSet();
            translateTogether.playTogether(ObjectAnimator.ofFloat(owner.leftCharacter, "translationX", 0.0f, -AppUtils.getWidthPercent(owner.getActivity(), 0.5)), ObjectAnimator.ofFloat(owner.rightCharacter, "scaleX", 1.0f, 1.5f), ObjectAnimator.ofFloat(owner.rightCharacter, "scaleY", 1.0f, 1.5f), ObjectAnimator.ofFloat(owner.rightCharacter, "translationX", 0.0f, -(owner.rightOffset - AppUtils.getWidthPercent(owner.getActivity(), 0.5))), ObjectAnimator.ofFloat(owner.leftCharacter, "scaleX", 1.0f, 0.0f), ObjectAnimator.ofFloat(owner.leftCharacter, "scaleY", 1.0f, 0.0f));
            translateTogether.setDuration(500L).start();
            owner.scheduleSwapVisibility(owner.leftCharacter, owner.rightCharacter);
        } else {
            owner.side = 0;
            owner.entries = owner.leftEntries;
            SpeakingQuizFragment.animateSwap(owner);
        }
        // The posted speaker click is dropped if a bump happened in those 500 ms, such as from
        // cancel or detach.
        new Handler().postDelayed(new Runnable() {
            int generation = owner.generation;

            @Override
            public final void run() {
                if (this.generation != owner.generation) {
                    return;
                }
                owner.speaker.performClick();
            }
        }, 500L);
    }
}
