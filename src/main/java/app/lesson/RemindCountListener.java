/*
 * Handles a pick in the reminders-per-day dialog. It toasts the chosen option, stores the count in
 * MY_REF under TIME_IN_DAY, shows it in the fragment's count view, and closes the dialog.
 */
package app.lesson;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.elvetra.mexu.R;

final class RemindCountListener implements DialogInterface.OnClickListener
{
    final SettingsFragment settings;

    RemindCountListener(SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int item)
    {
        Toast.makeText(settings.getActivity(), settings.getResources().getString(R.string.setting_choose_time) + settings.dayCountOptions[item], Toast.LENGTH_SHORT).show();

        SharedPreferences.Editor editor = settings.getActivity().getSharedPreferences("MY_REF", 0).edit();
        // Items are zero-based and the stored count is one-based, so item 2 saves and shows 3;
        // SettingsFragment preselects TIME_IN_DAY - 1.
        editor.putInt("TIME_IN_DAY", item + 1);
        editor.commit();

        settings.remindCountView.setText("" + (item + 1));

        editor = settings.getActivity().getSharedPreferences("MY_REF", 0).edit();
        editor.putInt("TIME_IN_DAY", item + 1);
        editor.commit();

        dialog.cancel();
    }
}
