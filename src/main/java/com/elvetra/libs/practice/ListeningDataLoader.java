/*
 * Writes a ListeningPracticeActivity's word entries, lesson and category progress through its
 * ttsHelper, in the same order GameDataLoader uses. It then pauses with
 * AppUtils.sleepQuietly(200). Unless the activity is finishing, it finally posts a
 * ListeningLoadedRunnable with the dialog to the UI thread.
 */
package com.elvetra.libs.practice;

import app.helper.AppUtils;

import android.app.ProgressDialog;

import com.elvetra.libs.entry.EntryCateLib;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryBase;

import java.util.Iterator;

import listening.ListeningLoadedRunnable;

public final class ListeningDataLoader implements Runnable {
    public final ListeningPracticeActivity activity;
    public final ProgressDialog dialog;

    public void run() {
        ListeningPracticeActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        WordEntryBase entry;
        // Each entry is saved once: updated in place, or inserted when it has no row yet.
        for (Iterator it = activity.entries.iterator(); it.hasNext(); ) {
            entry = (WordEntryBase) it.next();
            if (activity.ttsHelper.updateWord(entry) == 0) activity.ttsHelper.insertWord(entry);
        }

        // The lesson takes priority: the category's lessons are updated only when no lesson is
        // set.
        if (activity.lesson != null) {
            EntryProLesson lesson = activity.lesson;
            
            activity.ttsHelper.saveLesson(lesson);
        } else if (activity.category != null) {
            EntryCateLib category = activity.category;
            
            activity.ttsHelper.updateLessonsInCate(category.getId());
        }
        // This is a separate check rather than an else, so category progress is updated even after
        // a lesson was saved.
        if (activity.category != null) {
            EntryCateLib category = activity.category;
            
            activity.ttsHelper.updateCateProgress(category.getId());
        }
        AppUtils.sleepQuietly(200);
        // When the activity is finishing nothing is posted, so no UI work is queued for a closing
        // screen.
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ListeningLoadedRunnable(activity, dialog));
        }
    }

    
    public ListeningDataLoader(ListeningPracticeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
