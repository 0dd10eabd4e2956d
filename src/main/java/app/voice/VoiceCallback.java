/*
 * Declares callbacks for state changes, setup with an accuracy and a Handler, and release.
 */
package app.voice;

import android.os.Handler;

public interface VoiceCallback {

    void onStateChange(int state);

    void initialize(int accuracy, Handler animationHandler);

    void release();
}
