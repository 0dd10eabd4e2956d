/*
 * Handles the result of the backup that AccountActivity starts on logout, then signs the user out.
 * An arg1 of 1 opens a confirm dialog on the activity's dialogBuilder, and its save button signs
 * out at once. Any other value builds logoutHandler and calls user.logout, and that callback
 * performs the sign-out. Signing out sets userData status to 2, stores it, clears the logged-in
 * flag, clears the backup controller's data, and opens SignInActivity with type_signin 1 before
 * finishing. The loading view is hidden in both branches as soon as this message is handled.
 */
package com.elvetra.libs.account;

import com.elvetra.libs.R;
import app.helper.UserPrefs;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvetra.libs.entry_account.BaseBackupController;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

final class AccountMessageHandler implements Handler.Callback {
    /**
     * The activity whose package-visible fields (dialogBuilder, userData, user, loadingView,
     * logoutHandler) this handler reads and writes directly.
     */
    final AccountActivity accountActivity;

    AccountMessageHandler(AccountActivity accountActivity) {
        this.accountActivity = accountActivity;
    }

    /**
     * Once the activity is finishing, no dialog or sign-out follows.
     */
    public final boolean handleMessage(Message message) {
        if (this.accountActivity.isFinishing()) {
            return false;
        }
        // arg1 of 1 opens the dialog titled with the backup-failed string; cancelling keeps the
        // user signed in.
        if (message.arg1 == 1) {
            this.accountActivity.dialogBuilder = NiftyDialogBuilder.getInstance(this.accountActivity);
            this.accountActivity.dialogBuilder.withTitle(this.accountActivity.getString(R.string.account_backup_failed)).withMessage(null).withIcon(null).isCancelableOnTouchOutside(false).withDuration(700).setCustomView(R.layout.dialog_logout_confirm, this.accountActivity).withEffect(Effectstype.Fadein).withButton1Text(this.accountActivity.getString(R.string.cancel)).withButton2Text(this.accountActivity.getString(R.string.account_save)).setButton1Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountMessageHandler.this.accountActivity.dialogBuilder.cancel();
                }
            }).setButton2Click(new View.OnClickListener() {
                public final void onClick(View view) {
                    AccountMessageHandler.this.accountActivity.dialogBuilder.cancel();
                    // Writes the same status 2 as the other branch and runs the same steps in the
                    // same order: store, clear the logged-in flag, clear backups, open sign-in.
                    AccountMessageHandler.this.accountActivity.userData.userStatus = 2;
                    UserPrefs.saveUser(AccountMessageHandler.this.accountActivity, AccountMessageHandler.this.accountActivity.userData);
                    UserPrefs.setLoggedIn(AccountMessageHandler.this.accountActivity, false);
                    AccountMessageHandler.this.accountActivity.user.getBackupController(AccountMessageHandler.this.accountActivity).clearAll();
                    AccountActivity accountActivity = AccountMessageHandler.this.accountActivity;
                    Intent intent = new Intent(accountActivity, SignInActivity.class);
                    // type_signin 1 is neither 0 nor 2, so SignInActivity shows the plain sign-in
                    // title and opens AccountActivity again after a successful login.
                    intent.putExtra("type_signin", 1);
                    accountActivity.startActivity(intent);
                    accountActivity.finish();
                }
            }).show();
        } else {
            // The handler is stored on the activity before logout is called, so it exists when the
            // logout reply arrives.
            this.accountActivity.logoutHandler = new Handler(new Handler.Callback() {
                public final boolean handleMessage(Message message) {
                    if (AccountMessageHandler.this.accountActivity.isFinishing()) {
                        return false;
                    }
                    AccountMessageHandler.this.accountActivity.userData.userStatus = 2;
                    UserPrefs.saveUser(AccountMessageHandler.this.accountActivity, AccountMessageHandler.this.accountActivity.userData);
                    UserPrefs.setLoggedIn(AccountMessageHandler.this.accountActivity, false);
                    BaseBackupController backupController = AccountMessageHandler.this.accountActivity.user.getBackupController(AccountMessageHandler.this.accountActivity);
                    // A null controller is skipped and the sign-out continues.
                    if (backupController != null) {
                        backupController.clearAll();
                    }
                    AccountActivity accountActivity = AccountMessageHandler.this.accountActivity;
                    Intent intent = new Intent(accountActivity, SignInActivity.class);
                    intent.putExtra("type_signin", 1);
                    accountActivity.startActivity(intent);
                    accountActivity.finish();
                    return false;
                }
            });
            this.accountActivity.user.logout(this.accountActivity.logoutHandler);
        }
        // In the logout branch this runs while user.logout is still pending.
        this.accountActivity.loadingView.setVisibility(8);
        return false;
    }
}
