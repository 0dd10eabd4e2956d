/*
 * Handles the confirm press of the backup prompt. Without a network it rewrites the same dialog as
 * an error notice. With a network it turns the dialog into a progress dialog that back press can't
 * close, then starts the upload through BackupRunnable.
 */
package app.lesson;

import app.helper.AppUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.mexu.R;

final class BackupClickListener implements SweetAlertDialog.OnSweetClickListener {

    final LessonResultFragment2 fragment;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        if (!AppUtils.isNetworkAvailable(fragment.getActivity())) {
            // A null confirm listener keeps the close button from running this method again.
            sweetAlertDialog.setTitleText(fragment.getString(R.string.error_title))
                    .showCancelButton(false)
                    .setConfirmText(fragment.getString(R.string.close))
                    .setConfirmClickListener(null)
                    .setContentText(fragment.getString(R.string.backup_network_error))
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            return;
        }
        sweetAlertDialog.setTitleText(fragment.getString(R.string.backup_do_uploading))
                .showCancelButton(false)
                .setContentText(fragment.getString(R.string.backup_confirm_text))
                .changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        // Back press can't cancel the dialog while the upload runs, so it stays open for
        // BackupResultHandler to rewrite.
        sweetAlertDialog.setCancelable(false);
        new BackupRunnable(this, sweetAlertDialog).run();
    }

    BackupClickListener(LessonResultFragment2 fragment1) {
        fragment = fragment1;
    }
}
