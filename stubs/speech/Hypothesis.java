// Stand-in for the offline speech engine's hypothesis: the same recognized text, read with getText().
package speech;

import y3.d_2;

public class Hypothesis extends d_2 {
    public Hypothesis(String text) {
        super(text);
    }

    public String getText() {
        return a();
    }
}
