/*
 * Every message and error helper funnels into open, which builds an AlertDialog whose OK button
 * only closes it. Overloads taking a resource id check the context for null before resolving the
 * string, while string overloads leave that check to open. The error variants use the ERROR string
 * as the title. showNetworkSettings builds its own two-button dialog and takes no close Handler.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.elvetra.libs.R;

/**
 * Plain message dialogs with one OK button. Where a Handler is given, it gets an empty message
 * once the dialog is closed.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    private static void open(Context context, String title, String message, final Handler onClose) {
        // Returns without showing anything, and without notifying the Handler, when the context is
        // null or the activity is finishing.
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog without a title.
        if (title != null) builder.setTitle(title);
        builder.setMessage(message);
        // The null listener means OK only closes the dialog; the close is reported through the
        // dismiss listener below.
        builder.setPositiveButton(R.string.OK, null);
        // Dismissal covers OK, back and any other way of closing, so the Handler gets message 0
        // however the dialog was closed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onClose != null) onClose.sendEmptyMessage(0);
            }
        });
        builder.show();
    }

    public static void show(int resId, Context context) {
        showMessage(resId, context);
    }

    public static void showMessage(int resId, Context context) {
        // The check comes first because context.getString is called before open can test the
        // context.
        if (context == null) return;
        open(context, null, context.getString(resId), null);
    }

    public static void showMessage(int resId, Context context, Handler onClose) {
        if (context == null) return;
        open(context, null, context.getString(resId), onClose);
    }

    public static void showMessage(String message, Context context) {
        open(context, null, message, null);
    }

    public static void showMessage(String message, Context context, Handler onClose) {
        open(context, null, message, onClose);
    }

    public static void showText(String message, Context context) {
        open(context, null, message, null);
    }

    public static void showNotice(int resId, Context context) {
        showMessage(resId, context);
    }

    public static void showAlertDialog(String title, String message, Context context) {
        open(context, title, message, null);
    }

    public static void showDialog(String title, String message, Context context) {
        open(context, title, message, null);
    }

    public static void showErrorDialog(String message, Context context) {
        if (context == null) return;
        // The title is the ERROR string and the message is shown exactly as passed in.
        open(context, context.getString(R.string.ERROR), message, null);
    }

    public static void showError(int resId, Context context, Handler onClose) {
        if (context == null) return;
        // Both title and message are resolved here, which is why the null check has to come first.
        open(context, context.getString(R.string.ERROR), context.getString(resId), onClose);
    }

    public static void showMessageDialog(int resId, Context context, Handler onClose) {
        showMessage(resId, context, onClose);
    }

    public static void showMessageWithCallback(int resId, Context context, Handler onClose) {
        showMessage(resId, context, onClose);
    }

    public static void showTimeError(Context context) {
        showMessage(R.string.dialog_time_error, context);
    }

    /** Says the network is needed and offers the system's network settings. */
    public static void showNetworkSettings(final Activity activity) {
        // Uses the same guard as open, checked directly because this dialog is built separately.
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.msg_warning_network_disconnect)
                .setPositiveButton(R.string.label_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception from starting the wireless settings screen is
                            // swallowed, so the click then does nothing; Cancel only closes the
                            // dialog.
                            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        } catch (Exception ignored) {
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .show();
    }
}
