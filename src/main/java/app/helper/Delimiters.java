package app.helper;

/**
 * Characters AppUtils.extractWord stops at when it cuts a word out of a text.
 */
final class Delimiters {
    /** End a word when reading forward or backward from a tapped position. */
    static final char[] WORD_BREAKS = {' ', '\n', '\t', '.', ',', ';', ':', '!', '?', '"', '(', ')', '[', ']'};
    /** Separate words when stepping back over the text. */
    static final char[] SEPARATORS = {' ', '\n', '\t', '.', ',', ';', ':', '!', '?', '"', '(', ')', '[', ']', '/'};

    private Delimiters() {
    }
}
