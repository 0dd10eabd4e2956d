/*
 * Dismisses the sign-in prompt and re-checks the tab stored in activity.checkedId. The tab bar
 * thus goes back to the last tab TabCheckedListener accepted instead of staying on the refused
 * one.
 */
package com.elvetra.mexu.gamecenter;

import android.widget.RadioButton;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class CancelClickListener implements SweetAlertDialog.OnSweetClickListener {
    final MainGameActivity activity;

    CancelClickListener(MainGameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.cancel();
        ((RadioButton) activity.sortRadioGroup.findViewById(activity.checkedId)).setChecked(true);
    }
}
