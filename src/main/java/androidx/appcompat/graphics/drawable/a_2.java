package androidx.appcompat.graphics.drawable;

/** Linear step: (from - to) * t + to. */
public final class a_2 {
    public static float a(float from, float to, float t, float offset) {
        return (from - to) * t + offset;
    }
}
