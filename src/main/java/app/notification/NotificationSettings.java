package app.notification;

/** The settings (reminder alarm and vibration switches) under the name these callers use. */
public class NotificationSettings extends settings.NotificationSettings {
}
