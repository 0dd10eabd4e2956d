/*
 * Receives the outcome of backupPostData and rewrites the progress dialog that is still open. An
 * arg1 of 200 turns it into a success notice whose close button runs BackupDoneClickListener; any
 * other value turns it into an error notice. It reaches the screen and the dialog through the
 * BackupRunnable that created it.
 */
package app.lesson;

import android.os.Handler;
import android.os.Message;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.mexu.R;

final class BackupResultHandler implements Handler.Callback {

    final BackupRunnable runnable;

    @Override
    public final boolean handleMessage(Message message) {
        // Only the exact value 200 counts as success; any other arg1 shows the failure text,
        // including the default 0 of a message that never set it.
        if (message.arg1 != 200) {
            runnable.dialog.setTitleText(runnable.clickListener.fragment.getString(R.string.error_title))
                    .showCancelButton(false)
                    .setConfirmText(runnable.clickListener.fragment.getString(R.string.close))
                    .setConfirmClickListener(null)
                    .setContentText(runnable.clickListener.fragment.getString(R.string.backup_failed))
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
        } else {
            runnable.dialog.setTitleText(runnable.clickListener.fragment.getString(R.string.backup_success))
                    .showCancelButton(false)
                    .setConfirmText(runnable.clickListener.fragment.getString(R.string.close))
                    .setConfirmClickListener(new BackupDoneClickListener(this))
                    .setContentText(runnable.clickListener.fragment.getString(R.string.backup_complete_text))
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
        return false;
    }

    BackupResultHandler(BackupRunnable backupRunnable) {
        runnable = backupRunnable;
    }
}
