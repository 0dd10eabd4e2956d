// Stand-in for the offline speech engine's listener. The engine reports each event under both names the
// app's screens use: partial result (onRecognitionResult2 / onPartialResult), final result (two forms),
// error (onRecognitionError / onError), nothing heard before the timeout (onNoMatch / onTimeout).
package speech;

public interface RecognitionListener2 {
    void onBeginningOfSpeech();

    void onEndOfSpeech();

    void onRecognitionResult(RecognitionResult result);

    default void onRecognitionResult(Hypothesis hypothesis) {}

    default void onRecognitionResult2(Hypothesis hypothesis) {}

    default void onPartialResult(Hypothesis hypothesis) {}

    default void onRecognitionError(Exception e) {}

    default void onError(Exception e) {}

    default void onNoMatch() {}

    default void onTimeout() {}
}
