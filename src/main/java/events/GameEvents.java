package events;

/**
 * Beca's event codes, handed to the listener of the current question cycle: 1 next question, 2 refresh,
 * 5 question end.
 */
public final class GameEvents {
    public static final int NEXT_QUESTION = 1, REFRESH = 2, QUESTION_END = 5;
    static GameEventListener listener;

    public static void setListener(GameEventListener l) { listener = l; }

    public static void post(int code) {
        GameEventListener l = listener;
        if (l == null) return;
        if (code == NEXT_QUESTION) l.onNextQuestion();
        else if (code == REFRESH) l.onRefresh();
        else if (code == QUESTION_END) l.onQuestionEnd();
    }
}
