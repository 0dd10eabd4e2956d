/*
 * Switches the main list between the prize, news, popular and all tabs. Each switch sets a per-tab
 * pageSize and status text, clears the adapter, resets page to 0, asks the list to load more and
 * records checkedId. The prize tab needs a signed-in user. Otherwise a sign-in prompt is shown and
 * the switch stops before checkedId is updated, and the prompt's listeners use that value to
 * restore the previous tab.
 */
package com.elvetra.mexu.gamecenter;

import com.elvetra.mexu.R;

import android.view.View;
import android.widget.RadioGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final MainGameActivity activity;

    TabCheckedListener(MainGameActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Incremented on every call, even when the prize tab is refused below.
        activity.requestVersion++;
        switch (checkedId) {
            case R.id.rbPrize:
                if (activity.loggedIn) {
                    // pageSize holds a per-tab value: prize 4, news 3, popular 2, all 1.
                    activity.pageSize = 4;
                    activity.statusView.setText(R.string.gc_status_joined);
                } else {
                    activity.filterPopup.dismiss();
                    SweetAlertDialog dialog = new SweetAlertDialog(activity);
                    dialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);

                    dialog.setTitleText(activity.getString(R.string.gc_sign_in_first))
                            .showContentText(false);
                    dialog.setConfirmClickListener(new SignInClickListener(activity));
                    dialog
                            .showCancelButton(true)
                            .setCancelText(activity.getString(R.string.cancel));

                    dialog.setCancelClickListener(new CancelClickListener(activity));
                    dialog.show();
                    // Returning here skips the reset below, so the list contents and checkedId
                    // still belong to the previous tab.
                    return;
                }
                break;
            case R.id.rbNews:
                activity.pageSize = 3;
                activity.statusView.setText(R.string.gc_status_new);
                break;
            case R.id.rbPopular:
                activity.pageSize = 2;
                activity.statusView.setText(R.string.gc_status_popular);
                break;
            case R.id.rbAll:
                activity.pageSize = 1;
                activity.statusView.setText(R.string.gc_status_all);
                break;
        }
        // An id that matches no case still reaches this reset, with pageSize and the status text
        // left as they were.
        activity.adapter.clear();
        activity.page = 0;
        activity.listView.requestLoadMore();
        activity.checkedId = checkedId;
        activity.listView.setVisibility(View.VISIBLE);

        activity.findViewById(R.id.layoutMessage).setVisibility(View.GONE);
        activity.filterPopup.dismiss();
    }
}
