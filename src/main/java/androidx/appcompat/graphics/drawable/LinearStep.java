package androidx.appcompat.graphics.drawable;

/** Linear step: (from - to) * t + to. */
public final class LinearStep {
    public static float at(float from, float to, float t, float offset) {
        return (from - to) * t + offset;
    }
}
