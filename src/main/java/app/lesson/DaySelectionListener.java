/*
 * Copies each tick in the weekday multi-choice dialog into SettingsFragment.selectedDays at the
 * clicked index, 0 to 6; nothing is stored until SaveDaysListener runs.
 */
package app.lesson;

import android.content.DialogInterface;

final class DaySelectionListener implements DialogInterface.OnMultiChoiceClickListener
{
    final SettingsFragment settings;

    DaySelectionListener(SettingsFragment settings)
    {
        this.settings = settings;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        if (isChecked)
            settings.selectedDays[which] = true;
        else
            settings.selectedDays[which] = false;
    }
}
