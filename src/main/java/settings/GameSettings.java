package settings;

/** The game settings under the name these callers use. */
public class GameSettings extends settings.NotificationSettings {
}
