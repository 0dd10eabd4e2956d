/*
 * Provides reminder-alarm helpers for broadcast receivers. Two checks read the "MY_REF"
 * preferences: whether today's weekday is enabled, and whether the current time falls inside the
 * configured daily window. showAlarm posts a high-importance notification whose tap starts a given
 * intent. Before Android O it also starts a thread running PlaySoundTask, which plays a sound or
 * vibrates according to the ringer mode. From O on, playAlarmSound returns without doing anything.
 */
package com.elvetra.libs.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.elvetra.libs.R;

import java.util.Calendar;

public class AlarmReceiverBase extends BroadcastReceiver {
    private static final String TAG = "AlarmReceiverBase";
    /**
     * Both channel creation and the builder use this id, so they refer to the same channel. On O
     * and later, changing it creates a second channel rather than renaming the first.
     */
    public static final String channel_id = "channel_alarm";
    /**
     * Runs on the thread that PlaySoundTask starts from showAlarm. Silent mode does nothing and
     * vibrate mode vibrates for 1000 ms. Normal mode plays the bundled asset once. Every failure
     * is caught and ignored, so it never throws to its caller.
     */
    protected static void playAlarmSound(final Context t) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return;
        }

        AudioManager am =
                (AudioManager) t.getSystemService(Context.AUDIO_SERVICE);

        if (am == null) {
            return;
        }

        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                try {
                    Vibrator v = (Vibrator) (t.getSystemService(Context.VIBRATOR_SERVICE));
                    if (v != null) {
                        v.vibrate(1000);
                    }
                }
                catch (Exception ss) {
                    ss.toString();
                }
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                // Preparation is asynchronous, so the player is started from the prepared callback
                // and released from the completion callback rather than inline.
                final MediaPlayer mp = new MediaPlayer();
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        try {
                            mp.start();
                        }
                        catch (Exception s) {
                            s.toString();
                        }
                    }
                });
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        try {
                            mp.release();
                        }
                        catch (Exception ss) {
                            ss.toString();
                        }
                    }
                });
                try {
                    // openFd returns a slice of the packaged file, so the start offset and length
                    // must be passed on. It throws for a compressed asset, which lands in the
                    // catch below.
                    AssetFileDescriptor descriptor = t.getAssets().openFd("HotStreak.mp3");
                    mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor
                            .getLength());
                    // The descriptor may be closed once setDataSource has returned, before
                    // prepareAsync.
                    descriptor.close();

                    mp.prepareAsync();
                }
                catch (Exception s) {
                    s.toString();
                }
                break;
        }
    }

    /**
     * Maps today to a stored flag. Keys DATE_REMIND_IN_WEEK_0 to _6 run from Monday to Sunday. A
     * missing key counts as enabled, so with nothing stored every day returns true.
     */
    protected boolean isDateRemindInWeek(Context context) {
        // Calendar numbers days from SUNDAY (1) to SATURDAY (7), so the switch translates them to
        // the Monday-first array index. Example: on a Wednesday the switch reads dates[2], the
        // value under DATE_REMIND_IN_WEEK_2.
        int thu = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        SharedPreferences preferences = context.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);

        boolean[] dates = new boolean[]{false, false, false, false, false, false, false};

        for (int i=0; i<dates.length; i++) {
            dates[i] = preferences.getBoolean("DATE_REMIND_IN_WEEK_" + i, true);
        }

        switch (thu) {
            case Calendar.MONDAY:
                if (dates[0]) {
                    return true;
                }
                break;
            case Calendar.TUESDAY:
                if (dates[1]) {
                    return true;
                }
                break;
            case Calendar.WEDNESDAY:
                if (dates[2]) {
                    return true;
                }
                break;
            case Calendar.THURSDAY:
                if (dates[3]) {
                    return true;
                }
                break;
            case Calendar.FRIDAY:
                if (dates[4]) {
                    return true;
                }
                break;
            case Calendar.SATURDAY:
                if (dates[5]) {
                    return true;
                }
                break;
            case Calendar.SUNDAY:
                if (dates[6]) {
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Compares times as fractional hours at minute resolution, with both bounds inclusive and
     * defaults of 7:00 to 21:00. Example: 21:00 gives 21.0 and passes, 21:01 gives about 21.017
     * and fails, and a start of 6:30 becomes 6.5.
     */
    protected boolean isInTime(Context c) {
        Calendar calendar = Calendar.getInstance();
        float currentHour = calendar.get(Calendar.HOUR_OF_DAY) + calendar.get(Calendar.MINUTE) / 60.f;
        float startHour = c.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("TIME_START_HOUR", 7);
        float startMin = c.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("TIME_START_MINUTE", 0);
        float toTime = startHour + (startMin/60.f);

        float endHour = c.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("TIME_END_HOUR", 21);
        float endMin = c.getSharedPreferences("MY_REF", Context.MODE_PRIVATE).getInt("TIME_END_MINUTE", 0);
        float endTime = endHour + (endMin/60.f);

        if (toTime <= currentHour && currentHour <= endTime) {
            return true;
        }

        return false;
    }

    /**
     * Passes "Reminder" as the summary line shown under the expanded text.
     */
    protected void showAlarm(Context t, String title, String msg, int id, Intent notifyIntent) {
        showAlarm(t, title, msg, "Reminder", id, notifyIntent);
    }

    /**
     * id is both the notification id and the PendingIntent request code. A later call with the
     * same id therefore replaces the earlier notification, and FLAG_CANCEL_CURRENT replaces its
     * pending intent.
     */
    protected void showAlarm(Context t, String title, String msg, String summaryText, int id, Intent notifyIntent) {
        NotificationManager mNotificationManager =
                (NotificationManager) t.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotificationManager == null) {
            return;
        }

        int pending = PendingIntent.FLAG_CANCEL_CURRENT;
        // The intent is started from a notification, outside any activity task, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        NotificationCompat.Builder mBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = t.getString(R.string.app_name);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);

            // Creating a channel that already exists only updates its name, so doing this on every
            // alarm keeps one channel.
            mNotificationManager.createNotificationChannel(mChannel);

            mBuilder =
                    new NotificationCompat.Builder(t, channel_id);
        }
        else {
            // Notifications before O have no channel, so the sound or vibration is produced
            // separately on a new thread.
            mBuilder = new NotificationCompat.Builder(t);
            (new Thread(new PlaySoundTask(t))).start();
        }
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(t.getResources().getColor(R.color.colorPrimary))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg);
        // The big text style shows the whole message when the notification is expanded, with the
        // summary text below it.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(msg);
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.setSummaryText(summaryText);
        mBuilder.setStyle(bigTextStyle);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists from API 23, hence the check. It stops the sender of the
            // pending intent from filling in the wrapped intent.
            pending = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(t);
        stackBuilder.addNextIntent(notifyIntent);
        mBuilder.setContentIntent(stackBuilder.getPendingIntent(
                id,
                pending
        ));

        Notification notification = mBuilder.build();
        // This assignment replaces every flag the builder set, leaving only auto-cancel.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(id, notification);
    }


    /**
     * The substring tests let full action names such as android.intent.action.BOOT_COMPLETED or
     * android.intent.action.TIME_SET match. A null action returns false.
     */
    protected boolean isBootAction(String action) {
        if (action != null
                && (action.contains("BOOT_COMPLETED")
                    || action.contains("TIME_SET")
                    || action.contains("MY_PACKAGE_REPLACED"))) {
            return true;
        }
        return false;
    }

    /**
     * Empty, so a broadcast delivered to an instance of this class itself has no effect.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
