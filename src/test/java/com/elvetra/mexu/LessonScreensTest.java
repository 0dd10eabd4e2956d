/*
 * Tests the topic lesson list and the lesson screens that LessonActivityV2 picks by its "fragment"
 * extra: 1 player, 2 listening practice, 3 reading, 4 speaking quiz, 5 result. Each test opens
 * screens from the intents that rows and fragments start; openLesson downloads a lesson's audio
 * when it is not yet cached. Input goes in as clicks, word-tile taps, speech recognizer callbacks
 * and recognizer screen results, and progress is read back from bookmark.db through saved, with
 * coins read from UserPrefs. seed writes progress before a screen opens, which sets locks and
 * starting percentages. talk, openQuiz and asked share the speaking-quiz flow, and asked needs the
 * recognizer that existed before the quiz opened so it can pick out the new one.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.view.ViewGroup;

import app.helper.UserPrefs;

import app.bookmark.MexuDatabase;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.entry.TopicEntry;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The topic's lesson list and the lesson screens, opened the way the lesson row opens them, with the
 * lesson audio fetched from the stand-in server.
 */
public class LessonScreensTest extends LessonHost {
    @Test
    public void openingATopicListsItsLessons() {
        TopicActivityV2 topic = openTopic();
        // Titles are numbered in list order, starting at 1.
        assertEquals("1. Saying hello", text(row(topic, 0), R.id.titleView).getText().toString());
        assertEquals("2. Introductions", text(row(topic, 1), R.id.titleView).getText().toString());
    }

    @Test
    public void thePlayerPlaysTheLessonAndSavesListeningProgress() {
        TopicActivityV2 topic = openTopic();
        // The vocabulary button opens the lesson on fragment 1, the player.
        row(topic, 0).findViewById(R.id.vocabularyButton).performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("fragment", 0));
        LessonActivityV2 lesson = openLesson(intent);
        assertTrue(fragment(lesson) instanceof app.lesson.LessonPlayerFragment);
        ImageView play = lesson.findViewById(R.id.btn_pause_resume);
        play.performClick();
        assertTrue(lesson.isPlaying());
        // the play icon fades out first, then the pause icon fades in
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        waitUntil(() -> shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.ic_pause, "the pause icon");
        // one percent of listening per 4 s of playing, saved each step
        waitUntil(() -> saved(101) != null && saved(101).getPercentListening() == 1, "listening progress");
        TextView percent = lesson.findViewById(R.id.percent_text);
        waitUntil(() -> percent.getText().toString().equals("1 %"), "percent shown");
    }
    @Test
    public void aLockedSkillOpensForFiveCoins_listeningPracticeSavesEachRightSentence() {
        // Topic 1's first lesson has no listening progress in fresh storage, so its listening
        // practice starts locked.
        TopicActivityV2 topic = openTopic(topic(1));
        row(topic, 0).findViewById(R.id.listeningButton).performClick();
        // A locked skill starts no screen; it shows a dialog offering to unlock.
        assertNull("locked below 20 % listening", shadowOf(topic).getNextStartedActivity());
        clickPositive();
        // Confirming spends 5 coins and saves 1 % practice for lesson 201, which is what unlocks
        // it.
        assertEquals(95, UserPrefs.getCoin(context));
        assertEquals(1, saved(201).getPercentListeningPractice());
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(2, intent.getIntExtra("fragment", 0));
        LessonActivityV2 lesson = openLesson(intent);
        assertTrue(fragment(lesson) instanceof app.lesson.ListeningFragment);
        // Starts the practice; the word tiles appear in layout_parent.
        lesson.findViewById(R.id.button_next).performClick();
        ViewGroup overlay = lesson.findViewById(R.id.layout_parent);
        // "My family", all four sentences: tap the words in order; each right one is saved
        String[] sentences = {"My family", "Parents and children", "This is my mother.", "And this is my father."};
        for (int s = 0; s < sentences.length; s++) {
            String[] words = sentences[s].split(" ");
            // Waits until there is one tile for each word of the sentence, then idles so the tiles
            // settle before they are tapped.
            waitUntil(() -> overlay.getChildCount() == words.length, "the sentence's words");
            idle(1000);
            for (String word : words) {
                for (int i = 0; i < overlay.getChildCount(); i++) {
                    tile.WordTile tile = (tile.WordTile) overlay.getChildAt(i);
                    // Every tile whose word matches is clicked, and a pause follows each word so
                    // the practice can react.
                    if (tile.getWord().equals(word)) tile.performClick();
                }
                idle(500);
            }
            // The saved percent after sentence s is (s + 1) * 100 / 4, so 25, 50, 75 and then 100.
            int percent = (s + 1) * 100 / sentences.length;
            waitUntil(() -> saved(201).getPercentListeningPractice() == percent, "listening practice saved");
            // Gives the practice time to move on to the next sentence.
            idle(2600);
        }
        // 25, 50, 75 and 100 % earn 5 + 10 + 20 + 20 coins; the practice ends on its finish text
        assertEquals(150, UserPrefs.getCoin(context));
        // The finish text is looked up from the root view, because it is not inside layout_parent.
        assertEquals(context.getString(R.string.awesome), text(lesson.findViewById(R.id.layout_parent).getRootView(), R.id.text_finish).getText().toString());
    }

    @Test
    public void aLockedSkillStaysLockedWithoutEnoughCoins() {
        // Adding 4 minus the current balance sets the balance to exactly 4, one below the 5-coin
        // price.
        UserPrefs.addCoin(context, 4 - UserPrefs.getCoin(context));
        TopicActivityV2 topic = openTopic();
        row(topic, 0).findViewById(R.id.talkButton).performClick();
        clickPositive();
        assertNull(shadowOf(topic).getNextStartedActivity());
        assertEquals(4, UserPrefs.getCoin(context));
        // With no coins spent, no progress row may appear; a missing row counts as 0 %.
        assertEquals(0, saved(101) == null ? 0 : saved(101).getPercentTalk());
    }
    /** The speaking quiz of lesson i of topic: below 30 % talk the user takes the left part (Tom); the lines before his play, then his line is heard. Returns the intent the round ends with. */
    Intent talk(TopicEntry t, int i, String line) {
        // Recorded before the quiz opens, so asked can tell the quiz's own recognizer apart from
        // earlier ones.
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        LessonActivityV2 lesson = openQuiz(t, i);
        SpeechRecognizer recognizer = asked(lesson, before, line);
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(line.toLowerCase().replaceAll("[.,]", ""))));
        shadowOf(recognizer).triggerOnResults(results);
        // the round plays on to the end, then the lesson's result follows
        Intent[] next = new Intent[1];
        // Each poll takes one started intent and drops it unless it carries a "fragment" extra, so
        // other screens started on the way are skipped.
        waitUntil(() -> (next[0] = shadowOf(lesson).getNextStartedActivity()) != null && next[0].hasExtra("fragment"), "the result");
        return next[0];
    }

    /** Lesson i's speaking quiz, opened from its row and started. */
    LessonActivityV2 openQuiz(TopicEntry t, int i) {
        TopicActivityV2 topic = openTopic(t);
        row(topic, i).findViewById(R.id.talkButton).performClick();
        Intent intent = shadowOf(topic).getNextStartedActivity();
        // The talk button opens fragment 4; the speaker click after it starts the round.
        assertEquals(4, intent.getIntExtra("fragment", 0));
        LessonActivityV2 lesson = openLesson(intent);
        assertTrue(fragment(lesson) instanceof app.lesson.SpeakingQuizFragment);
        lesson.findViewById(R.id.speaker).performClick();
        return lesson;
    }

    static String wordText(LessonActivityV2 lesson) {
        // word_text is looked up from the root view, because the word appears outside
        // character_layout.
        return text(lesson.findViewById(R.id.character_layout).getRootView(), R.id.word_text).getText().toString();
    }

    /** Waits until the quiz listens for the user's line on a recognizer made after before; returns it, ready for speech. */
    SpeechRecognizer asked(LessonActivityV2 lesson, SpeechRecognizer before, String line) {
        SpeechRecognizer[] recognizer = new SpeechRecognizer[1];
        // The recognizer must be newer than before and must have been told to listen, which means
        // the quiz has reached the user's line.
        waitUntil(() -> (recognizer[0] = ShadowSpeechRecognizer.getLatestSpeechRecognizer()) != before
                && shadowOf(recognizer[0]).getLastRecognizerIntent() != null, "the user's line");
        assertEquals(line, wordText(lesson));
        // Marks the recognizer as ready, so the result or error that follows arrives as the quiz
        // expects.
        shadowOf(recognizer[0]).triggerOnReadyForSpeech(new Bundle());
        return recognizer[0];
    }

    /** A line the recognizer does not hear (after its own quick retry) says so and is asked again. */
    @Test
    public void aLineNotHeardIsAskedAgain() {
        // Talk at 24 % is below 30, so the user takes the left part, where this line is his.
        seed(30, 0, 24);
        String line = "I am fine, thank you.";
        SpeechRecognizer before = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        LessonActivityV2 lesson = openQuiz(topic(0), 0);
        SpeechRecognizer recognizer = asked(lesson, before, line);
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(1600);
        shadowOf(recognizer).triggerOnReadyForSpeech(new Bundle());
        // The second miss is not retried inside the recognizer, so the quiz shows its not-heard
        // text and then asks the line again.
        shadowOf(recognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(context.getString(R.string.msg_not_hear_the_word), wordText(lesson));
        waitUntil(() -> line.equals(wordText(lesson)), "the line asked again");
    }

    @Test
    public void theSpeakingQuizScoresTheUsersLineUpdatesTheTopicAndEndsOnTheResult() {
        // Talk starts at 24 % so that the 3 points from one line cross the 25 % coin step.
        seed(30, 0, 24);
        int coins = UserPrefs.getCoin(context);
        assertEquals(5, talk(topic(0), 0, "I am fine, thank you.").getIntExtra("fragment", 0));
        // a line past the first half earns its full 3 points: 24 + 3 = 27 %, past 25 (5 coins)
        waitUntil(() -> saved(101).getPercentTalk() == 27, "talk progress saved");
        assertEquals(coins + 5, UserPrefs.getCoin(context));
        // the lesson now counts as practiced: 1 of the topic's 2 lessons
        waitUntil(() -> topicPercent() == 50, "topic percent");
        // the other lessons' rounds reach their results too (talk opens at 20 % reading)
        seed(topic(0), 1, 30, 20, 0);
        assertEquals(5, talk(topic(0), 1, "My name is Tom.").getIntExtra("fragment", 0));
        seed(topic(1), 0, 30, 20, 0);
        assertEquals(5, talk(topic(1), 0, "And this is my father.").getIntExtra("fragment", 0));
    }

    @Test
    public void eachLessonsReadingOpensTheRolePlayOnItsWholeDialogue() {
        // Runs through every lesson of every topic of every level in the content DB.
        MexuDatabase db = new MexuDatabase(context);
        for (LevelEntry level : db.getLevelList()) {
            for (TopicEntry t : level.getTopicList()) {
                for (int i = 0; i < db.getLessonList(t).size(); i++) {
                    // 1 % reading is enough for the reading button to open the role play rather
                    // than a lock.
                    LessonEntry seeded = seed(t, i, 0, 1, 0);
                    TopicActivityV2 topic = openTopic(t);
                    row(topic, i).findViewById(R.id.readingButton).performClick();
                    Intent[] next = new Intent[1];
                    waitUntil(() -> (next[0] = shadowOf(topic).getNextStartedActivity()) != null, "the role play");
                    assertEquals(MexuProConversation.class.getName(), next[0].getComponent().getClassName());
                    // every line after the lesson's title and description, two at least
                    ArrayList<String> dialogue = new ArrayList<>();
                    for (PlayEntry line : db.getLessonDetails(seeded.getId(), t.getId())) dialogue.add(line.getName());
                    ArrayList<String> handed = new ArrayList<>();
                    for (Object line : (ArrayList<?>) next[0].getSerializableExtra("entries")) handed.add(((GameWordEntry) line).getName());
                    // The first two lesson details are the title and description; the role play
                    // gets the rest, in order.
                    assertEquals(dialogue.subList(2, dialogue.size()), handed);
                    assertTrue(handed.size() >= 2);
                }
            }
        }
    }
    @Test
    public void theResultWeighsTheSkillsSavesTheLessonAndOpensReading() {
        // Seeded at 80 % listening, 60 % reading and 50 % talk, then opened straight on the result
        // fragment.
        LessonActivityV2 lesson = openLesson(resultIntent(seed(80, 60, 50)));
        assertTrue(fragment(lesson) instanceof app.lesson.LessonResultFragment);
        View root = fragment(lesson).getView();
        // (80 * 1 + 60 * 4 + 50 * 5) / 10 = 57
        assertEquals("Score: 5 / 10", text(root, R.id.score).getText().toString());
        assertEquals("Good work. Practise your reading, talking a little more.", text(root, R.id.feedback).getText().toString());
        // Status 5 marks the lesson as done; the weighted percent is saved with it.
        waitUntil(() -> saved(101).getStatus() == 5, "the lesson saved as done");
        assertEquals(57, saved(101).getPercent());
        // This one done lesson of the topic's two brings the topic to 50 %.
        waitUntil(() -> topicPercent() == 50, "topic percent");
        // the reading bar opens the reading screen
        root.findViewById(R.id.readingBar).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(lesson).getNextStartedActivity()) != null && next[0].hasExtra("fragment"), "reading");
        assertEquals(3, next[0].getIntExtra("fragment", 0));
    }

    @Test
    public void readingScoresTheSpokenSentenceInStarsAndSavesTheReadingPercent() {
        // 40 % listening with no reading gives the reading screen a fresh start.
        LessonEntry seeded = seed(40, 0, 0);
        LessonActivityV2 result = openLesson(resultIntent(seeded));
        fragment(result).getView().findViewById(R.id.readingBar).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(result).getNextStartedActivity()) != null && next[0].hasExtra("fragment"), "reading");
        LessonActivityV2 lesson = openLesson(next[0]);
        assertTrue(fragment(lesson) instanceof app.lesson.LessonFragment);
        ListView words = lesson.findViewById(R.id.list_layout);
        // More than two children means the header and at least one sentence row have been laid
        // out.
        waitUntil(() -> words.getAdapter() != null && words.getChildCount() > 2, "the word list");
        int coins = UserPrefs.getCoin(context);
        // The first row after the headers is the lesson's title sentence.
        View row = words.getChildAt(words.getHeaderViewsCount());
        assertEquals("Saying hello", text(row, R.id.mexu_txt_word_entry_name).getText().toString());
        row.findViewById(R.id.mexu_btn_speak_word_entry).performClick();
        ShadowActivity.IntentForResult[] speak = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (speak[0] = shadowOf(lesson).getNextStartedActivityForResult()) != null
                && speak[0].intent.getComponent().getClassName().equals(RecognizeActivityELVETRA.class.getName()), "the recognizer screen");
        assertEquals("Saying hello", speak[0].intent.getStringExtra("prompt"));
        shadowOf(lesson).receiveResult(speak[0].intent, Activity.RESULT_OK,
                new Intent().putExtra("result", 0.9).putExtra("result_string", "saying hello"));
        // 3 stars of the 4 * 3 that 90 % of the 5 sentences allow: 25 % (5 coins)
        waitUntil(() -> saved(101).getPercentReading() == 25, "reading percent");
        assertEquals(coins + 5, UserPrefs.getCoin(context));
        // The third star is selected, matching the 3 stars earned.
        assertTrue(row.findViewById(R.id.mexu_img_rate_3rd).isSelected());
    }
}
