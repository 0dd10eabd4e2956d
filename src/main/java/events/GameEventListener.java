package events;

/** Beca's question cycle: a question ends, the next is shown, the bar is refreshed, time ran out. */
public interface GameEventListener {
    void onQuestionEnd();

    void onNextQuestion();

    void onRefresh();

    void onMiss();
}
