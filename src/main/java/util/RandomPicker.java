package util;

import java.util.List;
import java.util.Random;

/**
 * Picks the next word of a list at random, never the one just shown (unless the list holds only one).
 */
public class RandomPicker {
    static final Random RANDOM = new Random();

    public static int nextIndex(int previous, List<?> list) {
        if (list.size() <= 1) return 0;
        int index = RANDOM.nextInt(list.size() - 1);
        return index >= previous && previous >= 0 ? index + 1 : index;
    }

    public static int pick(int previous, List<?> list) { return nextIndex(previous, list); }
    public static int pickIndex(int previous, List<?> list) { return nextIndex(previous, list); }

    /** A slot from 0 to max, both included. */
    public static int randomSlot(int max) { return RANDOM.nextInt(max + 1); }
}
