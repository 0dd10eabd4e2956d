/*
 * Reminder and app settings screen. onCreateView binds the row and checkbox views, sends their
 * clicks to onClick, and ends with refreshUi, which redraws times, days, count and toggles from
 * stored preferences. onClick either flips a setting directly or opens a dialog. The dialog
 * listeners (the time picker, DaySelectionListener, SaveDaysListener, RemindCountListener and
 * ClearCacheListener) write back to the MY_REF preferences and to the package-visible fields
 * selectedDays, dayCountOptions and remindCountView. Each detach passes AlarmReceiver to
 * AppUtils.scheduleAlarmAsync.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.data.AppPrefs;
import app.helper.AppUtils;
import app.helper.DialogHelper;
import app.notification.NotificationSettings;
import app.prefs.AppPreferences;

import com.elvetra.libs.translate.PopupDictionaryActivity;
import com.elvetra.mexu.R;
import com.elvetra.mexu.receiver.AlarmReceiver;

public class SettingsFragment extends Fragment implements View.OnClickListener
{
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView summaryView;
    private TextView dayLabelView0;
    private TextView dayLabelView1;
    private TextView dayLabelView2;
    private TextView dayLabelView3;
    private TextView dayLabelView4;
    private TextView dayLabelView5;
    private TextView dayLabelView6;
    private CheckBox remindCheckBox;
    private CheckBox alarmCheckBox;
    private CheckBox vibrationCheckBox;
    private LinearLayout remindDetailLayout;
    /**
     * Package-visible so RemindCountListener can show the newly chosen per-day count.
     */
    TextView remindCountView;

    /**
     * Times are kept as two-digit strings for display and parsed back with Integer.parseInt as the
     * picker's starting value, so "07" gives 7.
     */
    private String startHourText = "00";
    private String startMinuteText = "00";
    private String endHourText = "00";
    private String endMinuteText = "00";
    /**
     * Weekday flags indexed 0 to 6, matching dayLabelView0 to dayLabelView6 and the dayNames
     * entries. onCreateView, refreshUi and the weekday dialog replace it with a fresh array from
     * AppPreferences.getRemindDays, and DaySelectionListener edits it in place until
     * SaveDaysListener stores it.
     */
    boolean[] selectedDays = null;
    /**
     * Rebuilt each time the per-day dialog opens; RemindCountListener reads it to word its toast.
     */
    CharSequence[] dayCountOptions;
    /**
     * Set once the language popup callback fires; exposed through isDictionaryOpened and never
     * cleared here.
     */
    private boolean dictionaryOpened = false;

    /**
     * Opens a 24-hour TimePickerDialog: mode 1 edits the reminder start time and any other value
     * edits the end time. A picked time is stored only if start stays strictly before end;
     * otherwise DialogHelper shows a time error and nothing changes.
     */
    @SuppressLint("InlinedApi")
    public final void showTimePicker(final int mode) {
        TimePickerDialog.OnTimeSetListener listener = new TimePickerDialog.OnTimeSetListener()
        {
            // Each call creates a new listener, so this counter is per dialog: only the first
            // onTimeSet is handled and any later call returns early.
            int countPicked = 0;

            @Override
            public final void onTimeSet(TimePicker view, int hours, int minutes)
            {
                if (countPicked == 0)
                    countPicked ++;
                else
                    return;
                if (mode == 1)
                {
                    // Start must be earlier than the stored end. With an end of 18:30, 18:29 is
                    // accepted, while 18:30 or 19:00 shows the error.
                    if (hours < AppPreferences.getEndHour(getActivity())
                            || (hours == AppPreferences.getEndHour(getActivity()) && minutes < AppPreferences.getEndMinute(getActivity())))
                    {
                        startHourText = hours + "";
                        startMinuteText = minutes + "";
                        // Pads single digits for display only, so 7:05 shows as "07:05"; the raw
                        // ints are what get stored.
                        if (hours < 10)
                            startHourText = "0" + hours;
                        if (minutes < 10)
                            startMinuteText = "0" + minutes;

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MY_REF", 0).edit();
                        editor.putInt("TIME_START_HOUR", hours);
                        editor.commit();
                        editor = getActivity().getSharedPreferences("MY_REF", 0).edit();
                        editor.putInt("TIME_START_MINUTE", minutes);
                        editor.commit();
                        startTimeView.setText(startHourText + ":" + startMinuteText);
                    }
                    else
                    {
                        DialogHelper.showTimeError(getActivity());
                    }
                }
                else
                {
                    // End must be later than the stored start. With a start of 08:00, 08:01 is
                    // accepted and 08:00 is rejected.
                    if (hours > AppPreferences.getStartHour(getActivity())
                        || (hours == AppPreferences.getStartHour(getActivity())
                            && minutes > AppPreferences.getStartMinute(getActivity())))
                    {
                        endHourText = hours + "";
                        endMinuteText = minutes + "";
                        if (hours < 10)
                            endHourText = "0" + hours;
                        if (minutes < 10)
                            endMinuteText = "0" + minutes;

                        SharedPreferences.Editor editor = getActivity().getSharedPreferences("MY_REF", 0).edit();
                        editor.putInt("TIME_END_HOUR", hours);
                        editor.commit();
                        editor = getActivity().getSharedPreferences("MY_REF", 0).edit();
                        editor.putInt("TIME_END_MINUTE", minutes);
                        editor.commit();
                        endTimeView.setText(endHourText + ":" + endMinuteText);
                    }
                    else
                    {
                        DialogHelper.showTimeError(getActivity());
                    }
                }
            }
        };
        TimePickerDialog tpd;
        // The dialog opens on the start or end time currently held in the padded text fields.
        if (mode == 1)
        {
            tpd = new TimePickerDialog(getActivity(), listener, Integer.parseInt(startHourText), Integer.parseInt(startMinuteText), true);
            tpd.setTitle(R.string.setting_time_start);
        }
        else
        {
            tpd = new TimePickerDialog(getActivity(), listener, Integer.parseInt(endHourText), Integer.parseInt(endMinuteText), true);
            tpd.setTitle(R.string.setting_time_end);
        }
        tpd.show();
    }

    /**
     * Reloads every control from preferences. When reminders are on, it writes the count, the
     * padded start and end times and the day colours, and it also resets the fields the dialogs
     * read: the time texts and selectedDays. When reminders are off, it only unchecks the box and
     * hides the detail area. It never makes that area visible, so callers that turn reminders on
     * set VISIBLE first. Alarm, vibration and the translate summary are refreshed in both cases.
     */
    public final void refreshUi()
    {
        // Update time remind of day count
        boolean notifyStateRemind = getActivity().getSharedPreferences("MY_REF", 0).getBoolean("NOTIFY_STATE_REMIND", true);
        // NOTIFY_STATE_REMIND defaults to true, so reminders count as on until the user turns them
        // off.
        if (notifyStateRemind)
        {
            remindCheckBox.setChecked(true);

            // Update count
            remindCountView.setText("" + getActivity().getSharedPreferences("MY_REF", 0).getInt("TIME_IN_DAY", 1));

            // Start time
            startHourText = AppPreferences.getStartHour(getActivity()) + "";
            if (AppPreferences.getStartHour(getActivity()) < 10)
                startHourText = "0" + AppPreferences.getStartHour(getActivity());
            startMinuteText = AppPreferences.getStartMinute(getActivity()) + "";
            if (AppPreferences.getStartMinute(getActivity()) < 10)
                startMinuteText = "0" + AppPreferences.getStartMinute(getActivity());
            startTimeView.setText(startHourText + ":" + startMinuteText);

            // End time
            endHourText = AppPreferences.getEndHour(getActivity()) + "";
            if (AppPreferences.getEndHour(getActivity()) < 10)
                endHourText = "0" + AppPreferences.getEndHour(getActivity());
            endMinuteText = AppPreferences.getEndMinute(getActivity()) + "";
            if (AppPreferences.getEndMinute(getActivity()) < 10)
                endMinuteText = "0" + AppPreferences.getEndMinute(getActivity());
            endTimeView.setText(endHourText + ":" + endMinuteText);

            // Refresh days list
            selectedDays = AppPreferences.getRemindDays(getActivity());

            // A selected day gets a white background and an unselected one dark grey; index 0
            // pairs with setting_day_0, and so on up to 6.
            if (!selectedDays[0]) dayLabelView0.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView0.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[1]) dayLabelView1.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView1.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[2]) dayLabelView2.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView2.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[3]) dayLabelView3.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView3.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[4]) dayLabelView4.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView4.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[5]) dayLabelView5.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView5.setBackgroundColor(getResources().getColor(R.color.white));

            if (!selectedDays[6]) dayLabelView6.setBackgroundColor(getResources().getColor(R.color.dark_grey_for_bg));
            else dayLabelView6.setBackgroundColor(getResources().getColor(R.color.white));

        }
        else
        {
            remindCheckBox.setChecked(false);
            remindDetailLayout.setVisibility(View.GONE);
        }

        // Refresh alarm
        if (NotificationSettings.isAlarmEnabled(getActivity()))
            alarmCheckBox.setChecked(true);
        else
            alarmCheckBox.setChecked(false);

        // Refresh vibration
        if (NotificationSettings.isVibrationEnabled(getActivity()))
            vibrationCheckBox.setChecked(true);
        else
            vibrationCheckBox.setChecked(false);

        // Refresh translate setting
        summaryView.setText(AppPrefs.getLanguage(getActivity()));
    }

    /**
     * Dispatches clicks by view id. Each toggle setting has both its row and its checkbox
     * registered here, and the two need opposite handling.
     */
    @Override
    public final void onClick(View viewButton)
    {
        // Every branch needs the activity for preferences or dialogs, so a click arriving after
        // detach is ignored.
        if (getActivity() == null)
            return;

        switch (viewButton.getId())
        {
            case R.id.setting_item_enable_alarm_checkbox:
            {
                // A CheckBox toggles itself before its click listener runs, so isChecked already
                // holds the new value and is stored as it is.
                if (alarmCheckBox.isChecked())
                    NotificationSettings.setAlarmEnabled(getActivity(), true);
                else
                    NotificationSettings.setAlarmEnabled(getActivity(), false);
                break;
            }
            case R.id.setting_item_enable_alarm:
            {
                // A row click does not touch the checkbox, so the new state is the opposite of
                // what the box shows; the box is then flipped to match.
                if (!alarmCheckBox.isChecked())
                {
                    NotificationSettings.setAlarmEnabled(getActivity(), true);
                    alarmCheckBox.setChecked(true);
                }
                else
                {
                    NotificationSettings.setAlarmEnabled(getActivity(), false);
                    alarmCheckBox.setChecked(false);
                }
                break;
            }
            // Turning reminders on shows the detail area before refreshUi, because refreshUi can
            // only hide it.
            case R.id.setting_item_enable_remind:
            {
                if (!remindCheckBox.isChecked())
                {
                    remindCheckBox.setChecked(true);

                    // Save for preferences
                    AppPreferences.setNotifyStateRemind(getActivity(), true);

                    remindDetailLayout.setVisibility(View.VISIBLE);

                    refreshUi();
                }
                else
                {
                    remindCheckBox.setChecked(false);
                    AppPreferences.setNotifyStateRemind(getActivity(), false);
                    remindDetailLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.setting_item_enable_remind_checkbox:
            {
                if (remindCheckBox.isChecked())
                {
                    AppPreferences.setNotifyStateRemind(getActivity(), true);
                    remindDetailLayout.setVisibility(View.VISIBLE);
                    refreshUi();
                }
                else
                {
                    AppPreferences.setNotifyStateRemind(getActivity(), false);
                    remindDetailLayout.setVisibility(View.GONE);
                }
                break;
            }
            case R.id.setting_item_enable_vibration:
            {
                if (!vibrationCheckBox.isChecked())
                {
                    NotificationSettings.setVibrationEnabled(getActivity(), true);
                    vibrationCheckBox.setChecked(true);
                }
                else
                {
                    NotificationSettings.setVibrationEnabled(getActivity(), false);
                    vibrationCheckBox.setChecked(false);
                }
                break;
            }
            case R.id.setting_item_enable_vibration_checkbox:
            {
                if (vibrationCheckBox.isChecked())
                    NotificationSettings.setVibrationEnabled(getActivity(), true);
                else
                    NotificationSettings.setVibrationEnabled(getActivity(), false);
                break;
            }
            // Opens the weekday multi-choice dialog on a freshly loaded copy of the saved days.
            // Ticks go into selectedDays through DaySelectionListener and are stored only when the
            // apply button, registered as the negative button, runs SaveDaysListener.
            case R.id.setting_item_week_day:
            {
                // Prepare
                String[] entries = getResources().getStringArray(R.array.dayNames);

                // Show dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(R.string.setting_day_of_week);
                selectedDays = AppPreferences.getRemindDays(getActivity());

                dialogBuilder.setMultiChoiceItems(entries, selectedDays, new DaySelectionListener(this));
                dialogBuilder.setNegativeButton(getResources().getString(R.string.btn_apply), new SaveDaysListener(this));

                AlertDialog alertDialog = dialogBuilder.create();
                alertDialog.show();
                break;
            }
            // Builds the options 1 to N, where N is R.integer.total_time_into_day and each label
            // is the number plus option_time; the first is spelled "1 time" when the label
            // contains "time". For example, N = 3 with the label "times" gives "1 time", "2
            // times", "3 times".
            case R.id.setting_item_time_remind:
            {
                // Show dialog
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                dialogBuilder.setTitle(R.string.setting_remind_period_title);

                // Get time into day
                int timeIntoDay = getActivity().getResources().getInteger(R.integer.total_time_into_day);
                String label = getActivity().getResources().getString(R.string.option_time);
                dayCountOptions = new CharSequence[timeIntoDay];
                if (label.contains("time"))
                    dayCountOptions[0] = "1 time";
                else
                    dayCountOptions[0] = "1 " + label;
                for (int i = 2; i <= timeIntoDay; i ++)
                    dayCountOptions[i - 1] = i + " " + label;

                // TIME_IN_DAY is one-based and defaults to 1, so the checked row is one less: a
                // stored 3 checks the third option.
                int itemSelected = getActivity().getSharedPreferences("MY_REF", 0).getInt("TIME_IN_DAY", 1);
                dialogBuilder.setSingleChoiceItems(dayCountOptions, itemSelected - 1, new RemindCountListener(this));

                dialogBuilder.show();
                break;
            }
            // showTimePicker takes 1 for the start time and any other value, here 0, for the end
            // time.
            case R.id.setting_item_time_start:
            {
                showTimePicker(1);
                break;
            }
            case R.id.setting_item_time_end:
            {
                showTimePicker(0);
                break;
            }
            case R.id.setting_item_popup_language:
            {
                // The callback runs after the popup's language choice, updating the summary and
                // setting the flag read by isDictionaryOpened.
                PopupDictionaryActivity.showLanguageDialog(getActivity(), new View.OnClickListener()
                {
                    @Override
                    public final void onClick(View view)
                    {
                        summaryView.setText(AppPrefs.getLanguage(getActivity()));
                        dictionaryOpened = true;
                    }
                }, true, true);
                break;
            }
            case R.id.setting_item_clear_cache:
            {
                // Only asks for confirmation here. The folder is deleted only from the positive
                // button through ClearCacheListener, and the negative button just dismisses.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity());
                dlg.setTitle(R.string.app_name);
                dlg.setMessage(R.string.learn_cache_message);
                dlg.setPositiveButton(R.string.btn_clear_cache, new ClearCacheListener(this));
                dlg.setNegativeButton(R.string.btn_exit, null);
                dlg.show();
                break;
            }
            case R.id.setting_item_policy:
                // Passes this app's own package name to AppUtils.openPlayStore.
                AppUtils.openPlayStore(getActivity(), getActivity().getPackageName());
                break;
            case R.id.setting_item_more_apps:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE-DEV")));
                break;
            case R.id.setting_item_report_bugs:
                AppUtils.sendFeedback(getString(R.string.app_name), getActivity());
                break;
            // Sends plain text through a system chooser: the app name as subject, and as body the
            // menu_report_info text followed by a details URL built from this package name.
            case R.id.setting_item_send_critical:
            {
                // Share the store link of this app
                FragmentActivity activity = getActivity();
                String subject = getString(R.string.app_name);
                String message = getString(R.string.menu_report_info);
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                intent.putExtra(Intent.EXTRA_TEXT, "\n" + message + "\n\n" + uri.toString() + "\n");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_via)));
                break;
            }
        }
    }

    /**
     * Inflates with attachToRoot false because the fragment's host attaches the returned view.
     * Every view field must be assigned before the final refreshUi, which writes to all of them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Get container view
        View rootView = inflater.inflate(R.layout.settings_fragment, container, false);

        // Initial contents for controls
        LinearLayout testTime    = (LinearLayout) rootView.findViewById(R.id.setting_item_time_remind);
        LinearLayout timeStart   = (LinearLayout) rootView.findViewById(R.id.setting_item_time_start);
        LinearLayout timeEnd     = (LinearLayout) rootView.findViewById(R.id.setting_item_time_end);
        LinearLayout weekday     = (LinearLayout) rootView.findViewById(R.id.setting_item_week_day);
        remindCountView    = (TextView) rootView.findViewById(R.id.setting_day_label);
        startTimeView            = (TextView) rootView.findViewById(R.id.setting_time_start);
        endTimeView              = (TextView) rootView.findViewById(R.id.setting_time_end);
        summaryView              = (TextView) rootView.findViewById(R.id.setting_translate_to);
        dayLabelView0            = (TextView) rootView.findViewById(R.id.setting_day_0);
        dayLabelView1            = (TextView) rootView.findViewById(R.id.setting_day_1);
        dayLabelView2            = (TextView) rootView.findViewById(R.id.setting_day_2);
        dayLabelView3            = (TextView) rootView.findViewById(R.id.setting_day_3);
        dayLabelView4            = (TextView) rootView.findViewById(R.id.setting_day_4);
        dayLabelView5            = (TextView) rootView.findViewById(R.id.setting_day_5);
        dayLabelView6            = (TextView) rootView.findViewById(R.id.setting_day_6);
        remindCheckBox     = (CheckBox) rootView.findViewById(R.id.setting_item_enable_remind_checkbox);
        remindDetailLayout       = (LinearLayout) rootView.findViewById(R.id.setting_remind_box);

        // Register remind
        LinearLayout lyRemind    = (LinearLayout) rootView.findViewById(R.id.setting_item_enable_remind);
        // The row and its checkbox both go to onClick, which tells them apart by id.
        lyRemind.setOnClickListener(this);
        remindCheckBox.setOnClickListener(this);
        testTime.setOnClickListener(SettingsFragment.this);
        timeStart.setOnClickListener(SettingsFragment.this);
        timeEnd.setOnClickListener(SettingsFragment.this);
        weekday.setOnClickListener(SettingsFragment.this);

        // Register for alarm
        LinearLayout alarmBox  = (LinearLayout) rootView.findViewById(R.id.setting_item_enable_alarm);
        alarmCheckBox        = (CheckBox) rootView.findViewById(R.id.setting_item_enable_alarm_checkbox);
        alarmBox.setOnClickListener(this);
        alarmCheckBox.setOnClickListener(this);

        // Register for vibration
        LinearLayout vibrationBox  = (LinearLayout) rootView.findViewById(R.id.setting_item_enable_vibration);
        vibrationCheckBox = (CheckBox) rootView.findViewById(R.id.setting_item_enable_vibration_checkbox);
        vibrationBox.setOnClickListener(this);
        vibrationCheckBox.setOnClickListener(this);

        // Settings item
        if (AppUtils.getLanguageCode().equals(AppPrefs.getCodeLanguage(getActivity())))
            rootView.findViewById(R.id.setting_item_popup_language).setVisibility(View.GONE);
        else
            rootView.findViewById(R.id.setting_item_popup_language).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.setting_item_popup_language).setOnClickListener(this);
        rootView.findViewById(R.id.setting_item_clear_cache).setOnClickListener(this);

        // Init days list
        selectedDays = AppPreferences.getRemindDays(getActivity());

        // Register for others
        rootView.findViewById(R.id.setting_item_policy)      .setOnClickListener(this);
        rootView.findViewById(R.id.setting_item_report_bugs) .setOnClickListener(this);
        rootView.findViewById(R.id.setting_item_more_apps)   .setOnClickListener(this);
        rootView.findViewById(R.id.setting_item_send_critical).setOnClickListener(this);

        // Version name
        PackageInfo pInfo = null;
        // Reads this app's own PackageInfo so the version line can show its versionName after the
        // setting_version label.
        try
        {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        ((TextView) rootView.findViewById(R.id.setting_version)).setText(getResources().getString(R.string.setting_version) + " " + pInfo.versionName);

        // Settings
        refreshUi();

        return rootView;
    }

    /**
     * The body is empty, so this fragment adds nothing to outState.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState)
    {
        // Empty
    }

    /**
     * On every detach, passes AlarmReceiver to AppUtils.scheduleAlarmAsync before calling
     * super.onDetach; each setting edited on this screen has already been committed when its click
     * was handled.
     */
    @Override
    public final void onDetach()
    {
        AppUtils.scheduleAlarmAsync(getActivity(), AlarmReceiver.class, true);
        super.onDetach();
    }

    /**
     * True once the language popup callback has fired during this fragment's life.
     */
    public final boolean isDictionaryOpened()
    {
        return dictionaryOpened;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
