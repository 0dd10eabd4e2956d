/*
 * Links the shared account User to this app's backup logic. Each getBackupController call returns
 * a new MexuBackupController, which takes its own database snapshot when created.
 */
package com.elvetra.mexu.entry_account;

import android.content.Context;

import com.elvetra.libs.entry_account.BaseBackupController;
import com.elvetra.libs.entry_account.User;
import com.elvetra.libs.entry_account.UserData;

public class MexuUser extends User {
    public MexuUser(UserData userData) {
        super(userData);
    }

    @Override
    public BaseBackupController getBackupController(Context context) {
        return new MexuBackupController(context);
    }
}
