package app.text;

/** The word splitter under the name these callers use. */
public class TextSplitter extends text.TextSplitter {
}
