/*
 * Pauses lesson playback when the phone rings and resumes it when the line goes idle, but only if
 * this listener did the pausing. The pausedByCall flag links the two states, so playback the user
 * paused by hand is not restarted after a call. LessonPlayerFragment registers it in onCreateView
 * and unregisters it in onDestroyView.
 */
package app.lesson;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.R;
import resources.FormatUtils;

final class CallStateListener extends PhoneStateListener {
    final LessonPlayerFragment fragment;
    boolean pausedByCall = false;

    CallStateListener(LessonPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        LessonActivityV2 activity = (LessonActivityV2) fragment.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (state == TelephonyManager.CALL_STATE_RINGING) {
            if (activity.isPlaying()) {

                pausedByCall = true;

                activity.pausePlayback();

                fragment.leftMexu.showIdle();
                fragment.rightMexu.showIdle();

                FormatUtils.animateImageChange(fragment.getActivity(), fragment.playPauseButton, R.drawable.ic_pause,
                        R.drawable.ic_play, 400);

            }
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // CALL_STATE_OFFHOOK matches neither branch, so an answered call keeps playback paused
            // until the call ends and the state returns to idle.
            if (!activity.isPlaying() && pausedByCall) {

                pausedByCall = false;

                activity.resumePlayback();

                FormatUtils.animateImageChange(fragment.getActivity(), fragment.playPauseButton, R.drawable.ic_play,
                        R.drawable.ic_pause, 400);


            }
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
