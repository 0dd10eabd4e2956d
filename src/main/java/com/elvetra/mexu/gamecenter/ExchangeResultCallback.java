/*
 * Reacts to the status code of a score submission, delivered as an Integer in message.obj. It
 * updates the UI and closes the progress dialog.
 */
package com.elvetra.mexu.gamecenter;

import com.elvetra.mexu.R;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.helper.DialogHelper;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class ExchangeResultCallback implements Handler.Callback {
    final SweetAlertDialog dialog;
    final GameDetailActivity activity;

    ExchangeResultCallback(GameDetailActivity activity, SweetAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Nothing is touched once the activity is finishing.
        if (activity.isFinishing()) return false;
        // A null message or obj is treated as 400, the generic failure, which shows the not-sent
        // toast.
        int errorCode = message != null && message.obj != null ? (Integer) message.obj : 400;
        switch (errorCode) {
            case 200:
                // On 200 the dialog stays up for one more second. Then the leaderboard button is
                // clicked programmatically and the dialog is closed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.leaderBoardButton.performClick();
                        dialog.dismiss();
                    }
                }, 1000);
                break;
            // 441 shows the refusal text in its own dialog before closing the progress dialog.
            case 441:
                DialogHelper.showMessage(R.string.gc_score_refused, activity);
                dialog.dismiss();
                break;
            case 400:
            default:
                Toast.makeText(activity, activity.getString(R.string.gc_score_not_sent), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                break;
        }
        return false;
    }
}
