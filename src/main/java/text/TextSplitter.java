package text;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a word into the parts a player puts together: the words of a name with spaces, else its letters.
 */
public class TextSplitter {
    public static List<String> split(String name) {
        ArrayList<String> parts = new ArrayList<>();
        if (name == null) return parts;
        String text = name.trim();
        if (text.contains(" ")) {
            for (String word : text.split(" +")) parts.add(word);
        } else {
            for (int i = 0; i < text.length(); i++) parts.add(String.valueOf(text.charAt(i)));
        }
        return parts;
    }

    /** The words of a sentence, split at spaces. */
    public static List<String> splitWords(String sentence) {
        ArrayList<String> words = new ArrayList<>();
        for (String word : sentence.trim().split(" +")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }
}
