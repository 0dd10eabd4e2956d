/*
 * Runs when the user closes the success dialog: it stamps today's date as the last backup, shows
 * it on the result screen, dismisses the dialog and saves the updated user through UserPrefs.
 */
package app.lesson;

import android.annotation.SuppressLint;

import app.helper.UserPrefs;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

final class BackupDoneClickListener implements SweetAlertDialog.OnSweetClickListener {

    final BackupResultHandler resultHandler;

    @SuppressLint("SimpleDateFormat")
    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        Date date = new Date();
        // Day, month and four-digit year, separated by slashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        resultHandler.runnable.clickListener.fragment.userData.lastTimeBackup = simpleDateFormat.format(date);
        resultHandler.runnable.clickListener.fragment.lastBackupText.setText(resultHandler.runnable.clickListener.fragment.userData.lastTimeBackup);
        resultHandler.runnable.dialog.cancel();
        // Without this save, the date would be lost the next time onCreateView reloads the user
        // from UserPrefs.
        UserPrefs.saveUser(resultHandler.runnable.clickListener.fragment.getActivity(), resultHandler.runnable.clickListener.fragment.userData);
    }

    BackupDoneClickListener(BackupResultHandler backupResultHandler) {
        resultHandler = backupResultHandler;
    }
}
