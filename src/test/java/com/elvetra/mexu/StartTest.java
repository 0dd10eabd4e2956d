/*
 * Checks the first and second starts from the splash screen. On cleared host storage, the first
 * start asks for the language and shows the intro, then stores "en" and shows the topic list. The
 * second start runs on that same storage, skips both steps, and still shows the topics.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.data.AppPrefs;
import host.HostStorage;
import host.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartAsksTheLanguageShowsTheIntroAndTheTopicMapAndTheSecondStartGoesStraightOn() {
        HostStorage.clear();
        Activity main = StartApp.startFromSplash("en");
        assertTrue(StartApp.languageAsked);
        assertTrue(StartApp.introShown);
        assertEquals("en", AppPrefs.getCodeLanguage(main));
        List<String> texts = StartApp.visibleTexts(main);
        // The five topics are read from where the first one appears, so any visible texts before
        // it don't matter.
        int first = texts.indexOf("Greetings");
        assertTrue(texts.toString(), first >= 0);
        // the sample DB's topics, level by level, heavier topics first
        assertEquals(Arrays.asList("Greetings", "Family", "Food", "Travel", "Work"), texts.subList(first, first + 5));

        Activity again = StartApp.startFromSplash("en");
        assertFalse(StartApp.languageAsked);
        assertFalse(StartApp.introShown);
        assertTrue(StartApp.visibleTexts(again).contains("Work"));
    }
}
