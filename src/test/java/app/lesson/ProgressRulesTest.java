package app.lesson;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.bookmark.BookmarkDatabase;
import app.helper.UserPrefs;

import com.elvetra.mexu.LessonActivityV2;
import com.elvetra.mexu.LessonHost;
import com.elvetra.mexu.entry.LessonEntry;

import org.junit.Test;

/** The rules the lesson screens' progress rests on. */
public class ProgressRulesTest extends LessonHost {

    @Test
    public void rewardsComeOnceAtEachOf25_45_70And100AndProgressStopsAt100() {
        LessonActivityV2 lesson = openLesson(new Intent(context, LessonActivityV2.class)
                .putExtra("entry", seed(30, 0, 0)).putExtra("fragment", 4));
        SpeakingQuizFragment quiz = (SpeakingQuizFragment) fragment(lesson);
        int[][] steps = {
                // talk points added, coins earned
                {24, 0}, {1, 5}, {3, 0}, {30, 10}, {10, 0}, {40, 20 + 20}, {5, 0}};
        for (int[] step : steps) {
            int coins = UserPrefs.getCoin(context);
            quiz.addProgress(step[0]);
            assertEquals("coins after +" + step[0], coins + step[1], UserPrefs.getCoin(context));
        }
        // 68 + 40 crosses 70 and 100 at once; the percent stops at 100 and later points add nothing
        assertEquals(100, quiz.lesson.getPercentTalk());
    }

    @Test
    public void theLessonPercentWeighsListeningOneReadingFourTalkFive() {
        LessonEntry lesson = seed(50, 20, 10);
        // (50 + 80 + 50) / 10
        assertEquals(18, saved(101).getPercent());
        // a lesson that already knows a higher percent keeps the stored one
        lesson.setPercent(30);
        lesson.setPercentTalk(0);
        BookmarkDatabase db = new BookmarkDatabase(context);
        db.saveLesson(lesson);
        db.close();
        assertEquals(18, saved(101).getPercent());
        assertEquals(0, saved(101).getPercentTalk());
    }
}
