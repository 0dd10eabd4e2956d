/*
 * Handles confirmation of a new language. It stores the chosen code and local name in AppPrefs,
 * then finishes the activity with result 200 without waiting for a background thread. That thread
 * derives the database name from the stored code and saves it under SDCARD_DB_NAME. It then
 * rewrites the topic percentages, remind words and favorite lessons in the bookmark database from
 * the content database.
 */
package com.elvetra.mexu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;
import app.data.AppPrefs;

import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.TopicEntry;

import util.DatabaseNameHelper;

import java.util.ArrayList;
import java.util.List;

final class ChooseLanguageConfirmListener implements DialogInterface.OnClickListener {

  final ChooseLanguageActivity activity;

  ChooseLanguageConfirmListener(ChooseLanguageActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // Save language code and name
    AppPrefs.setCodeLanguage(activity, activity.selectedLanguage.getCode());
    // Both values must be saved before the thread starts, because the thread reads the code back
    // through AppPrefs.getCodeLanguage, not from selectedLanguage.
    AppPrefs.setLanguage(activity, activity.selectedLanguage.getNameLocal());

    // Switch stored data to the new language in the background
    (new Thread(new Runnable() {
      @Override
      public final void run() {

        // Save new DB name
        Context ctx = ChooseLanguageConfirmListener.this.activity;
				int defaultChoiceLanguage = ChooseLanguageActivity.DEFAULT_CHOICE;
        String newDbName = DatabaseNameHelper.getDatabaseName(AppPrefs.getCodeLanguage(ctx));
        SharedPreferences sr = ctx.getSharedPreferences("MY_REF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sr.edit();
        editor.putString("SDCARD_DB_NAME", newDbName);
        // commit writes synchronously, so the new name is stored before either database is created
        // below.
        editor.commit();

        // Convert bookmark/remind to new language
        MexuDatabase dbMexu = new MexuDatabase(ctx);
        ArrayList<LevelEntry> levelEntryList = dbMexu.getLevelList();
        BookmarkDatabase dbBookmark = new BookmarkDatabase(ctx);

        // Update % complete for each topic
        dbBookmark.applyTopicProgress(levelEntryList);
        for (int iLevel = 0; iLevel < levelEntryList.size(); iLevel++) {
          LevelEntry le = levelEntryList.get(iLevel);
          ArrayList<TopicEntry> topicEntryList = le.getTopicList();
          for (int iTopic = 0; iTopic < topicEntryList.size(); iTopic++) {
            TopicEntry topicEntry = topicEntryList.get(iTopic);
            int lessonCount = dbMexu.getLessonCount(topicEntry.getId());
            // Topics with no lessons are skipped, which avoids dividing by zero and leaves their
            // saved percent unchanged.
            if (lessonCount > 0) {
              // Multiplying before the integer division keeps precision: 3 practiced of 8 lessons
              // gives 300 / 8 = 37.
              topicEntry.setPercent(dbBookmark.countPracticedLessons(topicEntry.getId()) * 100 / lessonCount);
              dbBookmark.saveTopic(topicEntry);
            }
          }
        }

        // Update remind list
        List<Integer> remindList = dbBookmark.getRemindWordIds();
        for (Integer wordId : remindList) {
          // Each stored id is looked up in the content database, and that word is added again to
          // the bookmark database.
          dbBookmark.addRemindWord(dbMexu.getWord(wordId));
        }

        // Update favorite list
        List<LessonEntry> favoriteList = dbBookmark.getFavoriteLessons();
        for (LessonEntry bookmarkEntry : favoriteList) {
          LessonEntry lessonEntry = dbMexu.getLesson(bookmarkEntry.getId());
          // Only the local field comes from the content lesson; the bookmark entry keeps
          // everything else, including its id.
          bookmarkEntry.setLocal(lessonEntry.getLocal());
          dbBookmark.saveLesson(bookmarkEntry);
        }

        // Close "bookmark" database
        dbBookmark.close();

      }
    })).start();

    // These run at once on the calling thread, so the activity may finish while the conversion is
    // still running.
    activity.setResult(200);
    activity.finish();

  }
}
