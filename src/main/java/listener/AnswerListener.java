package listener;

/** Told whether the answer a player touched was right. */
public interface AnswerListener {
    void onCorrect();

    void onWrong();
}
