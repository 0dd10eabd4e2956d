/*
 * Plain JUnit tests of two helpers. TextSplitter splits a name on runs of spaces, or splits a
 * single word into letters. RandomPicker.nextIndex avoids the previous index except when the list
 * has only one item.
 */
package com.elvetra.tienganhlopx.games;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import text.TextSplitter;
import util.RandomPicker;

public class WordRulesTest {
    @Test
    public void namesSplitIntoWordsOrElseLetters() {
        assertEquals(Arrays.asList("ice", "cream"), TextSplitter.split(" ice  cream "));
        assertEquals(Arrays.asList("d", "o", "g"), TextSplitter.split("dog"));
    }

    @Test
    public void nextWordIsNeverTheOneJustShown() {
        List<String> words = Arrays.asList("a", "b", "c");
        // A previous value of -1 covers the case where no word has been shown yet.
        for (int previous = -1; previous < 3; previous++) {
            for (int i = 0; i < 200; i++) {
                int next = RandomPicker.nextIndex(previous, words);
                assertTrue(next >= 0 && next < 3 && next != previous);
            }
        }
        assertEquals(0, RandomPicker.nextIndex(0, Arrays.asList("a")));
    }
}
