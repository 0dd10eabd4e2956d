/*
 * Runnable that plays the pre-O alarm sound or vibration off the main thread for showAlarm.
 */
package com.elvetra.libs.receiver;

import android.content.Context;

final class PlaySoundTask implements Runnable {
    final Context context;

    PlaySoundTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AlarmReceiverBase.playAlarmSound(context);
    }
}
