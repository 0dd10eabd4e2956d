package prefs;

/** The game settings under the name these callers use. */
public class NotificationSettings extends settings.NotificationSettings {
}
