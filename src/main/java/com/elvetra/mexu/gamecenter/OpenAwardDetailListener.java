/*
 * Closes the dialog and opens AwardDetailActivity for the game's award, passing gameInfo.award as
 * the id extra.
 */
package com.elvetra.mexu.gamecenter;

import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class OpenAwardDetailListener implements SweetAlertDialog.OnSweetClickListener {
    final GameDetailActivity activity;

    OpenAwardDetailListener(GameDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        Intent intent = new Intent(activity, AwardDetailActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an AwardDetailActivity already on the back stack and
        // drops the activities above it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", activity.gameInfo.award);
        activity.startActivity(intent);
    }
}
