/*
 * Writes a GamePracticeActivity's practice data through its adHelper. Word entries are written
 * first. Then the lesson is saved or, when there is no lesson, the category's lessons are updated,
 * and the category progress is updated last. Finally, unless the activity is finishing, it posts a
 * PracticeLoadedTask carrying the dialog and the value 1 to the UI thread.
 */
package com.elvetra.libs.practice;

import android.app.ProgressDialog;

import com.elvetra.libs.entry.EntryCateLib;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryBase;

import java.util.Iterator;

import game.PracticeLoadedTask;

public final class GameDataLoader implements Runnable {
    public final GamePracticeActivity activity;
    public final ProgressDialog dialog;

    public void run() {
        GamePracticeActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        Iterator it = activity.entries.iterator();
        while (it.hasNext()) {
            WordEntryBase entry = (WordEntryBase) it.next();
            // insertWord runs only when updateWord returns 0 for that entry, so an entry that
            // updates is never inserted as well.
            if (activity.adHelper.updateWord(entry) == 0) activity.adHelper.insertWord(entry);
        }
        if (activity.lesson != null) {
            EntryProLesson lesson = activity.lesson;
            activity.adHelper.saveLesson(lesson);
        } else if (activity.category != null) {
            EntryCateLib category = activity.category;
            activity.adHelper.updateLessonsInCate(category.getId());
        }
        if (activity.category != null) {
            EntryCateLib category = activity.category;
            activity.adHelper.updateCateProgress(category.getId());
        }
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new PracticeLoadedTask(activity, dialog, 1));
        }
    }

    public GameDataLoader(GamePracticeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
