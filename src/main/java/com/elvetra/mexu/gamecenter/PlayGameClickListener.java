/*
 * Starts a game run when the user confirms. The dialog turns into a progress spinner, and
 * GameWebService.playGame is called with the user id, game id, game info and access token; empty
 * strings are sent for both when no user data is loaded. The reply handler maps the returned
 * status code onto the dialog. A 200 marks the game as played and moves on to
 * GameDetailActivity.runAndWaitTask, while any other code turns the same dialog into an error
 * message.
 */
package com.elvetra.mexu.gamecenter;

import com.elvetra.mexu.R;
import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import app.gamecenter.ui.GameWebService;

final class PlayGameClickListener implements SweetAlertDialog.OnSweetClickListener {
    final SweetAlertDialog dialog;
    final GameDetailActivity activity;

    PlayGameClickListener(GameDetailActivity activity, SweetAlertDialog dialog) {
        super();
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final SweetAlertDialog confirmDialog) {
        // The content text and cancel button are hidden, so no cancel choice is offered while the
        // request runs.
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        dialog.setTitleText(activity.getString(R.string.gc_play_starting))
                .showContentText(false)
                .showCancelButton(false);
        GameWebService.playGame((activity.userData == null ? "" : activity.userData.userId), activity.gameInfo.id, new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // -1 means no code came back. It falls to the default branch and shows the generic
                // error.
                int errCode = -1;
                if (message != null && message.obj != null) {
                    errCode = (int) message.obj;
                }
                switch (errCode) {
                    case 200:
                        // The local played flag and price label are updated without reloading
                        // gameInfo. confirmDialog, the dialog that was clicked, is passed on to
                        // runAndWaitTask.
                        activity.onPlayStarted();
                        activity.gameInfo.isPlayed = true;
                        activity.priceView.setText(activity.getString(R.string.gc_played));
                        GameDetailActivity.runAndWaitTask(activity, confirmDialog);
                        break;
                    // 413, 411 and 412 each show their own message. Every error branch hides the
                    // cancel button and clears both click listeners, so neither button runs a
                    // listener set earlier.
                    case 413:
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText(activity.getString(R.string.gc_error_title)).setContentText(activity.getString(R.string.gc_play_already_played));
                        dialog
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null);
                        break;
                    case 411:
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText(activity.getString(R.string.gc_error_title)).setContentText(activity.getString(R.string.gc_play_not_joined));
                        dialog
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null);
                        break;
                    case 412:
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText(activity.getString(R.string.gc_error_title)).setContentText(activity.getString(R.string.gc_play_not_running));
                        dialog
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null);
                        break;
                    // Any other code, including -1 for a missing reply, shows the generic error.
                    default:
                        dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        dialog.setTitleText(activity.getString(R.string.gc_error_title)).setContentText(activity.getString(R.string.gc_error_generic));
                        dialog
                                .showCancelButton(false)
                                .setCancelClickListener(null)
                                .setConfirmClickListener(null);
                        break;
                }
                return false;
            }
        }), activity.gameInfo, (activity.userData == null ? "" : activity.userData.accessToken));
    }
}
