package random;

/** The word picker under the name these callers use. */
public class RandomPicker extends util.RandomPicker {
}
