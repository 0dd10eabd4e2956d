/*
 * Handles "do later" on the backup prompt by turning the same dialog into a notice with the cancel
 * text and a single close button.
 */
package app.lesson;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.mexu.R;

final class CancelBackupClickListener implements SweetAlertDialog.OnSweetClickListener {

    final LessonResultFragment2 fragment;

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        // Both listeners are cleared, so neither button leads back into the backup steps.
        sweetAlertDialog.setTitleText(fragment.getString(R.string.backup_me))
                .setContentText(fragment.getString(R.string.backup_cancel_text))
                .setConfirmText(fragment.getString(R.string.close))
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(null)
                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
    }

    CancelBackupClickListener(LessonResultFragment2 fragment1) {
        fragment = fragment1;
    }
}
