// Stand-in for the offline speech engine's hypothesis: the recognized text, read with getText().
package speech;

public class Hypothesis {
    private final String text;

    public Hypothesis(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
