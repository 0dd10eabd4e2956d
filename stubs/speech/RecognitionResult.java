// Stand-in for the offline speech engine's final result; one object serves both hypothesis names.
package speech;

public class RecognitionResult extends Hypothesis {
    public RecognitionResult(String text) {
        super(text);
    }
}
