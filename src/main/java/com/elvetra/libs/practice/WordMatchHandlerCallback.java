/*
 * Handler callback for mode 1210 with a current word set. When the message obj is a String equal
 * to that word's getWord or getSoundWord, it replays the question sound. It always returns false,
 * so the Handler's own handleMessage still runs.
 */
package com.elvetra.libs.practice;

import android.os.Handler;
import android.os.Message;

final class WordMatchHandlerCallback implements Handler.Callback {
    final GamePracticeActivity activity;

    WordMatchHandlerCallback(GamePracticeActivity activity) {
        this.activity = activity;
    }

    public boolean handleMessage(Message message) {
        if (activity.isFinishing()) {
            return false;
        }
        if (activity.mode == 1210 && activity.currentWord != null && message.obj != null) {
        	String word = (String) message.obj;
        	if (word.equals(activity.currentWord.getWord()) ||
        		word.equals(activity.currentWord.getSoundWord())) {
	            GamePracticeActivity.playQuestionSound(activity);
        	}
        }
        return false;
    }
}
