/*
 * Drives the main menu's practice entries after a full start. choose inflates the menu, selects an
 * item by its title and returns the intent it started; each test checks that intent and then
 * builds the practice activity from it. The quiz runs two sessions through answerOnceAndLeave and
 * counts the answers stored in LibDbHelper. For the flash cards, ShadowMediaPlayer is routed
 * through served, so a URL plays only when StandInServer answers it. The speaking test registers a
 * speech recognizer, supplies lesson audio and follows which role is played and which is left to
 * the user.
 */
package com.elvetra.mexu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.LibDbHelper;
import app.helper.StorageUtil;
import com.elvetra.libs.ReviewActivityApp;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.practice.GamePracticeActivity;
import com.elvetra.libs.practice.ListeningPracticeActivity;
import com.elvetra.libs.speaking.ConversationActivity;
import com.elvetra.mexu.entry.PlayEntry;
import host.HostStorage;
import host.StartApp;
import server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** From the start: the main menu opens the picture quiz and the listening practice on the first level's words, the flash cards on the first lesson's (their speaker streams the word from the server), the speaking pages on its dialogue. */
@RunWith(RobolectricTestRunner.class)
public class PracticeMenuTest {

    static Intent choose(Activity main, int title) {
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // The item is found by its title string, resolved in the activity's locale.
        MenuItem item = menu.findMenuItem(main.getString(title));
        main.onOptionsItemSelected(item);
        // The intent is only recorded; the caller builds the activity itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Answers the quiz's question (right or wrong) and leaves; the words are saved on the way out. */
    static void answerOnceAndLeave(GamePracticeActivity game) throws InterruptedException {
        // 400 ms shows the question; the 2 s after the answer lets its feedback finish.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        game.findViewById(R.id.btn_pos1).performClick();
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The first back press asks for confirmation; confirming it and pressing back again leaves
        // the quiz.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        game.onBackPressed();
        // Real sleeps between looper runs let work off the main thread post back; after about 2 s
        // the assertion fails.
        for (int i = 0; i < 200 && !game.isFinishing(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(game.isFinishing());
    }

    /** The device's player streaming a URL opens what the server serves, and fails on anything else. */
    static boolean served(String url) {
        try {
            // Success means an HTTP 200; any I/O failure, such as no server listening, counts as
            // not served.
            return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    @Test
    public void theMenuOpensThePracticeGamesAndTheFlashCards() throws Exception {
        HostStorage.clear();
        StandInServer.start();
        Activity main = StartApp.startFromSplash("en");

        Intent quiz = choose(main, R.string.menu_practice);
        // The quiz gets 5 entries, and the progress counter starts at 0/5.
        assertEquals(5, ((ArrayList<?>) quiz.getSerializableExtra("entries")).size());
        GamePracticeActivity game = Robolectric.buildActivity(GamePracticeActivity.class, quiz).setup().get();
        game.findViewById(R.id.btn_start).performClick();
        assertEquals("0/5", ((TextView) game.findViewById(R.id.progress)).getText().toString());
        answerOnceAndLeave(game);
        // a second session starts from the counts the first saved: the two answers add up
        game = Robolectric.buildActivity(GamePracticeActivity.class, choose(main, R.string.menu_practice)).setup().get();
        game.findViewById(R.id.btn_start).performClick();
        answerOnceAndLeave(game);
        int answers = 0;
        // Every answer, right or wrong, raises one of the two counts, so the sum over all words
        // equals the number of answers.
        for (Object word : new LibDbHelper(main).getAllWords(-1, -1)) answers += ((EntryProWord) word).getNum_correct() + ((EntryProWord) word).getNum_incorrect();
        assertEquals(2, answers);

        Intent listening = choose(main, R.string.learning_letter_header);
        ListeningPracticeActivity practice = Robolectric.buildActivity(ListeningPracticeActivity.class, listening).setup().get();
        assertEquals("Listening practice", ((TextView) practice.findViewById(R.id.title_text)).getText().toString());

        Intent cards = choose(main, R.string.flash_card);
        ReviewActivityApp review = Robolectric.buildActivity(ReviewActivityApp.class, cards).setup().get();
        assertTrue(StartApp.visibleTexts(review).contains("hello"));
        // The deck shows the first of 2 cards.
        assertTrue(StartApp.visibleTexts(review).contains("1 / 2"));

        // the card's speaker streams the word's recording from the server: the TTS stays silent
        String hello = "http://media.example/audio/h/e/hello.mp3";
        // The shadow player knows the hello URL (800 ms long, no preparation delay) only when the
        // server serves it; any other source gets null and is unknown, so playing it fails.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(hello)) && served(hello)
                ? new ShadowMediaPlayer.MediaInfo(800, 0) : null);
        // The TTS engine is reported ready, so the page could speak if it fell back to TTS.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Thread.sleep(200);
        review.findViewById(R.id.layout_flashcard_speaker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing was spoken, so the word played from the recording.
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
    }

    @Test
    public void theSpeakingPagesTakeTheFirstLessonsDialogue() throws Exception {
        HostStorage.clear();
        Activity main = StartApp.startFromSplash("en");
        // record a sentence: the dialogue's first line, for its own length
        PlayEntry line = (PlayEntry) choose(main, R.string.menu_record_line).getSerializableExtra("entry");
        assertEquals("Hello, how are you?", line.getName());
        assertEquals(1800, line.getTimeStopRecord());

        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "voice.search";
        recognizer.activityInfo.name = "voice.search.Recognize";
        // A handler is registered for the recognition intent so that the package manager resolves
        // it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        // Every media source reports 9100 ms, and each created player is collected so the latest
        // one can be read.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9100, 0));
        ArrayList<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Intent intent = choose(main, R.string.txt_conversation);
        // A one-byte file is written at the cache path named by the intent, so the lesson audio
        // exists locally.
        Files.write(StorageUtil.createCacheFile(main, "audio", intent.getStringExtra("EXTRA_FILE_SOUND_NAME")).toPath(), new byte[]{1});
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // the roles are the lesson's two speakers; Anna opens the dialogue
        AlertDialog roles = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList("Me Anna", "Me Tom"), Arrays.asList(shadowOf(roles).getItems()).stream().map(String::valueOf).collect(Collectors.toList()));
        shadowOf(roles).clickOnItem(0);
        // Anna's first line is the user's at once; Tom's lines are labelled his
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(conversation).getNextStartedActivityForResult().intent.getAction());
        ListView list = conversation.findViewById(R.id.lvConversation);
        View tom = list.getAdapter().getView(1, null, list);
        assertEquals("Tom", ((TextView) tom.findViewById(R.id.txt_conversation_character2)).getText().toString());
        // as Tom, Anna's line plays from its start in the lesson audio, then Tom's is the user's
        conversation.findViewById(R.id.tvCharacter).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        int position = players.get(players.size() - 1).getCurrentPosition();
        // After 100 ms of play the lesson audio is between 3600 and 3800 ms, where Anna's line
        // starts.
        assertTrue(String.valueOf(position), position >= 3600 && position <= 3800);
        // 1800 ms equals the line length checked above, plus 400 ms of slack; after that the turn
        // is Tom's and recognition starts.
        ShadowLooper.idleMainLooper(1800 + 400, TimeUnit.MILLISECONDS);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(conversation).getNextStartedActivityForResult().intent.getAction());
    }
}
