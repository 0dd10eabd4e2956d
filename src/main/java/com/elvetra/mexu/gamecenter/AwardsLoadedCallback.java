/*
 * Closes the waiting dialog when a loaded list arrives. It then passes message.obj, cast to a raw
 * ArrayList, to GameDetailActivity.startGame together with the activity.
 */
package com.elvetra.mexu.gamecenter;

import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

final class AwardsLoadedCallback implements Handler.Callback {
    final SweetAlertDialog dialog;
    final GameDetailActivity activity;

    AwardsLoadedCallback(GameDetailActivity activity, SweetAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final boolean handleMessage(Message message) {
        dialog.dismiss();
        GameDetailActivity.startGame(activity, (ArrayList) message.obj);
        return false;
    }
}
