// Stand-in for the offline speech engine's hypothesis under its shortened name: the recognized text, a().
package y3;

public class d_2 {
    private final String text;

    public d_2(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }
}
