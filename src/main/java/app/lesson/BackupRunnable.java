/*
 * Starts the upload of the user's data with mexuUser.backupPostData and passes it a Handler
 * wrapping BackupResultHandler, which carries this runnable's dialog on to the result step.
 */
package app.lesson;

import android.os.Handler;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class BackupRunnable implements Runnable {

    final BackupClickListener clickListener;
    final SweetAlertDialog dialog;

    @Override
    public final void run() {
        clickListener.fragment.mexuUser.backupPostData(clickListener.fragment.getActivity(),
                true, new Handler(new BackupResultHandler(this)));
    }

    BackupRunnable(BackupClickListener backupClickListener, SweetAlertDialog sweetAlertDialog) {
        clickListener = backupClickListener;
        dialog = sweetAlertDialog;
    }
}
