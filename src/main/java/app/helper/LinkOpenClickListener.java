/*
 * Dialog button handler that shows the network-unavailable message when offline and otherwise
 * passes the stored url to AppUtils.openPlayStore.
 */
package app.helper;

import com.elvetra.mexu.R;

import android.content.Context;
import android.content.DialogInterface;

final class LinkOpenClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String url;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unlike ActivityLinkClickListener this never dismisses the dialog, so it stays open on
        // both branches.
        if (!AppUtils.isNetworkAvailable(context)) {
            DialogHelper.show(R.string.network_unvailable, context);
            return;
        }
        AppUtils.openPlayStore(context, url);
    }

    LinkOpenClickListener(Context ct, String s) {
        context = ct;
        url = s;
    }
}
