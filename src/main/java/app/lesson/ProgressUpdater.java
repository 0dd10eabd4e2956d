package app.lesson;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import app.helper.AppUtils;
import com.elvetra.mexu.entry.TopicEntry;

/*
Đây là object sẽ được chạy trong một thread và cập nhật tiến trình
vào database
 */
final class ProgressUpdater implements Runnable
{
    final LessonResultFragment owner;

    ProgressUpdater(LessonResultFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // This runs on a worker thread, so the fragment may have left its activity by now; both
        // checks guard the getActivity call below, whose activity the save uses after the wait.
        final android.content.Context context = owner.getActivity();
        if (owner.isAdded() && context != null)
        {
            if (owner.animateOnStart)
            {
                AppUtils.sleepQuietly(1000);

                // Save result to database
                BookmarkDatabase database = new BookmarkDatabase(context);
                MexuDatabase mexuDatabase = new MexuDatabase(context);

                database.saveLesson(owner.lesson);

                // Save topics
                int lessonTotal = mexuDatabase.getLessonCount(owner.lesson.getCate_id());
                if (lessonTotal > 0)
                {
                    int lessonPracticed = database.countPracticedLessons(owner.lesson.getCate_id());

                    TopicEntry entry = new TopicEntry();
                    entry.setId(owner.lesson.getCate_id());
                    // Integer division truncates, so 2 of 3 lessons gives 66. The lessonTotal > 0
                    // check above keeps this from dividing by zero.
                    int percent = 100 * lessonPracticed / lessonTotal;
                    entry.setPercent(percent);
                    // Status 5 is set only at exactly 100; any lower percent keeps the entry's
                    // default status.
                    if (percent == 100)
                        entry.setStatus(5);

                    database.saveTopic(entry);
                }
                database.close();
                mexuDatabase.close();
            }
        }
    }
}
