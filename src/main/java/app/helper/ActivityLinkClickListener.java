/*
 * Dialog button handler that closes the dialog, then shows the network-unavailable message when
 * offline or otherwise passes the stored url to AppUtils.openPlayStore.
 */
package app.helper;

import com.elvetra.mexu.R;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivityLinkClickListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final String url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the network check, so it closes on both branches.
        dialog.dismiss();
        if (!AppUtils.isNetworkAvailable(activity)) {
            DialogHelper.show(R.string.network_unvailable, activity);
            return;
        }
        AppUtils.openPlayStore(activity, url);
    }

    ActivityLinkClickListener(Activity act, String str) {
        activity = act;
        url = str;
    }
}
