package model;

/**
 * One line of a saved conversation. log_tbl's conversation column holds a JSON array of these, read
 * by Gson: {"message": text, "mine": true when the user wrote it}.
 */
public class ChatMessage {
    String message;
    boolean mine;

    public String getMessage() {
        return message;
    }

    public boolean isMine() {
        return mine;
    }
}
