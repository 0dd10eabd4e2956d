package lesson;

/** Told when the replay button of the listening game is touched. */
public interface LessonCallback {
    void onBack();
}
