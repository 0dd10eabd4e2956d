/*
 * Declines every message by returning false, so the Handler's own handleMessage runs.
 */
package lesson.ui;

import android.os.Handler;
import android.os.Message;

final class IgnoringHandlerCallback implements Handler.Callback {
    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }
}
