package game;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvetra.mexu.R;

/**
 * Short toasts, and opening a link in the browser, for the game screens.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(int resId, Context context) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNoEntriesMessage(Context context) {
        showToast(R.string.empty_data, context);
    }

    /** Opens url in a browser; a missing url or browser shows the "no network" toast. */
    public static void openLink(String url, Context context) {
        if (context == null) return;
        if (url == null || url.equals("")) {
            showToast(R.string.networkIsNotAvailable, context);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            showToast(R.string.networkIsNotAvailable, context);
        }
    }
}
