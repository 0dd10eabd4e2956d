/*
 * Checks SpeechRecognizer2's static helpers without Android: normalize, which reduces a line to
 * lower-case words, and computeScore, which turns expected and heard text plus an earlier-try
 * count into stars.
 */
package com.dordalia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The app's scoring of a spoken answer (stars 0..5, more than 2 = mastered) and the word form it compares. */
public class SpeechScoringTest {

    @Test
    public void normalizeKeepsWordsAndInnerApostrophes() {
        // A hyphen becomes a space, the inner apostrophe stays, and case and end punctuation go;
        // the next line also drops edge quotes and the double space.
        assertEquals("don't stop", SpeechRecognizer2.normalize("Don't-stop!"));
        assertEquals("hello she said", SpeechRecognizer2.normalize("'Hello,' she  said."));
        assertEquals("", SpeechRecognizer2.normalize(null));
    }

    @Test
    public void rightAnswerLosesAStarPerEarlierTryButStaysMastered() {
        assertEquals(5, SpeechRecognizer2.computeScore("Ice-cream", "ice cream", 0, "pkg", 0));
        assertEquals(4, SpeechRecognizer2.computeScore("How are you?", "how are you", 1, "pkg", 0));
        // Seven earlier tries would give 5 - 7 = -2, but the score stays at 3, the lowest mastered
        // value.
        assertEquals(3, SpeechRecognizer2.computeScore("apple", "APPLE", 7, "pkg", 0));
    }

    @Test
    public void partOfTheLineGivesOneOrTwoStarsAndNothingGivesNone() {
        assertEquals(2, SpeechRecognizer2.computeScore("nice to meet you", "nice meet", 0, "pkg", 0));
        assertEquals(1, SpeechRecognizer2.computeScore("nice to meet you", "you", 0, "pkg", 0));
        // The heard line holds the whole word plus one more, and that still scores only 2, below
        // mastered.
        assertEquals(2, SpeechRecognizer2.computeScore("apple", "an apple", 0, "pkg", 0));
        assertEquals(0, SpeechRecognizer2.computeScore("apple", "banana", 0, "pkg", 0));
        assertEquals(0, SpeechRecognizer2.computeScore("apple", null, 0, "pkg", 0));
    }
}
