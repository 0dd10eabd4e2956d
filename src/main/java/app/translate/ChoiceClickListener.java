/*
 * Handles a pick in a choice dialog: it shows the chosen label in a toast, stores the matching
 * code and label as the target language in AppPrefs, notifies an optional view listener, then
 * dismisses the dialog.
 */
package app.translate;

import com.elvetra.mexu.R;

import app.data.AppPrefs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.elvetra.libs.translate.PopupDictionaryActivity;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final String[] labels;
    /**
     * Must be index-aligned with labels, because the same which index reads both arrays.
     */
    public final String[] values;
    public final View.OnClickListener listener;

    public ChoiceClickListener(Context context, String[] labels, String[] values, View.OnClickListener listener) {
        this.context = context;
        this.labels = labels;
        this.values = values;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        Context context = this.context;
        String[] labels = this.labels;
        String[] values = this.values;
        View.OnClickListener listener = this.listener;
        int m = PopupDictionaryActivity.DEFAULT_MODE;

        Toast.makeText(context, context.getResources().getString(R.string.tf_target_language) + " " + labels[which], Toast.LENGTH_SHORT).show();
        AppPrefs.setCodeLanguage(context, values[which]);
        AppPrefs.setLanguage(context, labels[which]);
        if (listener != null) {
            // The listener always receives a null view, so it must not rely on its argument.
            listener.onClick(null);
        }

        dialog.dismiss();
    }
}
