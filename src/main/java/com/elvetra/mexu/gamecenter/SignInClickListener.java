/*
 * Confirm action of the sign-in prompt: it cancels the dialog, opens SignInActivity and re-checks
 * the tab stored in activity.checkedId. The tab bar thus returns to the last accepted tab while
 * the user signs in.
 */
package com.elvetra.mexu.gamecenter;

import android.content.Intent;
import android.widget.RadioButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elvetra.libs.account.SignInActivity;

final class SignInClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MainGameActivity activity;

    SignInClickListener(MainGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        activity.startActivity(new Intent(activity, SignInActivity.class));
        ((RadioButton) activity.sortRadioGroup.findViewById(activity.checkedId)).setChecked(true);
    }
}
