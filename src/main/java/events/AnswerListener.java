package events;

/** The answer listener under the name Beca uses. */
public interface AnswerListener extends listener.AnswerListener {
}
