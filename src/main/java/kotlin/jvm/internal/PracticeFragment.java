package kotlin.jvm.internal;

/** Beca's running state: lives, the streak of right answers, the score and the bar's speed. */
public final class PracticeFragment {
    public static int lives, streak;
    public static float score, speed;

    static {
        reset();
    }

    public static void reset() {
        lives = 3;
        streak = 0;
        score = 0;
        speed = 0.1f;
    }
}
