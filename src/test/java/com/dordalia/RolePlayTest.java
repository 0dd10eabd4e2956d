package com.dordalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.elvetra.mexu.MexuProConversation;
import com.elvetra.mexu.R;
import com.elvetra.libs.SettingSpeakingConversationActivity;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.mexu.entry.EntryProPlay;
import host.HostStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;

/** The lesson's role play: the app plays its partner's lines, the user's lines are heard and scored, turns alternate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")  // every line on screen: the list's smooth scroll never ends under Robolectric otherwise
public class RolePlayTest {

    static EntryProPlay line(String person, String text, int start, int end) {
        EntryProPlay p = new EntryProPlay();
        p.setPerson(person);
        p.setName(text);
        p.setStartTime(start);
        p.setEndTime(end);
        return p;
    }

    /** The role play of a lesson "At the cafe" with these lines (its audio a one-byte file). */
    static MexuProConversation open(ArrayList<EntryProPlay> lines) throws Exception {
        HostStorage.use();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9000, 0));
        File mp3 = new File(HostStorage.ROOT, "lesson.mp3");
        Files.write(mp3.toPath(), new byte[]{1});
        EntryProLesson lesson = new EntryProLesson();
        lesson.setId(7);
        lesson.setCate_id(2);
        lesson.setName("At the cafe");
        lesson.setMp3(mp3.getAbsolutePath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MexuProConversation.class)
                .putExtra("entry", lesson).putExtra("entries", lines).putExtra("filename", "cafe");
        return Robolectric.buildActivity(MexuProConversation.class, intent).setup().get();
    }

    @Test
    public void linesAlternateBetweenAppAndUser() throws Exception {
        ArrayList<EntryProPlay> lines = new ArrayList<>();
        lines.add(line("Anna", "Hello, how are you?", 0, 1500));
        lines.add(line("Ben", "Fine, thanks.", 1500, 3000));
        lines.add(line("Anna", "Would you like a coffee?", 3000, 4500));
        lines.add(line("Ben", "Yes, please.", 4500, 6000));
        MexuProConversation activity = open(lines);
        for (int i = 0; i < 100 && activity.recognizer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Anna is the app (first person by default); Ben's lines are the user's.
        ListView list = activity.findViewById(R.id.listView);
        list.getAdapter().getView(1, null, list).performClick();               // play from the first line
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);                   // Anna's line plays
        assertTrue(lines.get(1).isRecording());                                 // then the user's turn
        SpeechRecognizer2.hear("fine thanks");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);                     // heard, scored at the time-out
        assertEquals(5, lines.get(1).getStar());
        assertFalse(lines.get(1).isRecording());
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);                   // Anna's second line
        assertTrue(lines.get(3).isRecording());

        activity.findViewById(R.id.txt_conversation_settings).performClick();
        assertEquals(SettingSpeakingConversationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();                                                // asks before leaving
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** A lesson with one speaker has no partner to play: the screen says its data can't be used (it crashed). */
    @Test
    public void aLessonWithOneSpeakerSaysItsDataCannotBeUsed() throws Exception {
        ArrayList<EntryProPlay> lines = new ArrayList<>();
        lines.add(line("Anna", "Hello, how are you?", 0, 1500));
        lines.add(line("Anna", "Would you like a coffee?", 1500, 3000));
        MexuProConversation activity = open(lines);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.err_init_lesson_data), shadowOf(dialog).getMessage().toString());
    }
}
