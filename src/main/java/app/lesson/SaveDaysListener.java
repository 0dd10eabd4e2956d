/*
 * Stores the seven weekday flags gathered in the fragment's selectedDays into MY_REF as
 * DATE_REMIND_IN_WEEK_0 through _6 when the dialog's apply button is pressed, then calls refreshUi
 * so the day labels recolor.
 */
package app.lesson;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveDaysListener implements DialogInterface.OnClickListener
{
    final SettingsFragment settings;

    SaveDaysListener(SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton)
    {
        Context context = settings.getActivity();
        boolean[] selectedDays = settings.selectedDays;

        SharedPreferences.Editor editor = context.getSharedPreferences("MY_REF", 0).edit();
        // Reads indices 0 to 6, so selectedDays must hold at least seven entries.
        for (int i = 0; i < 7; i++)
        {
            editor.putBoolean("DATE_REMIND_IN_WEEK_" + i, selectedDays[i]);
            editor.commit();
        }
        settings.refreshUi();
    }
}
