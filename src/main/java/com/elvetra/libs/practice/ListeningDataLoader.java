package com.elvetra.libs.practice;

import app.helper.AppUtils;

import android.app.ProgressDialog;

import com.elvetra.libs.entry.EntryCateLib;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WordEntryBase;

import java.util.Iterator;

import listening.ListeningLoadedRunnable;

/**
 * Same save order as GameDataLoader, but through ttsHelper and with a 200 ms pause before the UI
 * callback.
 */
public final class ListeningDataLoader implements Runnable {
    public final ListeningPracticeActivity activity;
    public final ProgressDialog dialog;

    public void run() {
        ListeningPracticeActivity activity = this.activity;
        ProgressDialog dialog = this.dialog;
        WordEntryBase entry;
        // saveWord runs in the update clause, after each next(), so every entry is saved once.
        for (Iterator it = activity.entries.iterator(); it.hasNext(); activity.ttsHelper.saveWord(entry)) {
            entry = (WordEntryBase) it.next();
        }

        // A lesson takes priority, so the category is not saved when both are set.
        if (activity.lesson != null) {
            EntryProLesson lesson = activity.lesson;
            
            activity.ttsHelper.saveLesson(lesson);
        } else if (activity.category != null) {
            EntryCateLib category = activity.category;
            
            activity.ttsHelper.saveCategory(category.getId());
        }
        // Runs whenever a category is set, even after the lesson was saved.
        if (activity.category != null) {
            EntryCateLib category = activity.category;
            
            activity.ttsHelper.updateCategory(category.getId());
        }
        // No UI callback once the activity is finishing.
        AppUtils.sleepQuietly(200);
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ListeningLoadedRunnable(activity, dialog));
        }
    }

    
    public ListeningDataLoader(ListeningPracticeActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
