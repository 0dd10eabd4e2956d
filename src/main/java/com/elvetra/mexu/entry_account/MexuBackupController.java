/*
 * Builds the app's backup payload from the bookmark database and restores it back. Construction
 * captures a BackupData snapshot through the static getters. Each getter opens a BookmarkDatabase,
 * reads one set and closes it, and getJsonBackup serializes that snapshot. restore parses the
 * JSON, wipes local data with clearAll, then rebuilds each lesson from the MexuDatabase catalog
 * with the backed-up progress laid over it. It then writes the lesson and its topic into the
 * bookmark database. The practice values compare a backup with local progress as summed
 * percentages.
 */
package com.elvetra.mexu.entry_account;

import reward.RewardHelper;

import app.helper.StorageUtil;
import app.helper.UserPrefs;

import app.remind.RemindDbHelper;

import android.content.Context;

import com.google.gson.Gson;
import com.elvetra.libs.entry_account.BaseBackupController;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.TopicEntry;

import app.bookmark.BookmarkDatabase;
import app.bookmark.MexuDatabase;

import java.io.File;
import java.util.ArrayList;

public class MexuBackupController extends BaseBackupController {

    private BackupData data;

    public MexuBackupController(Context context) {
        super(context);
        // The snapshot is taken once here, so getJsonBackup and getPracticeValueFromLocal reflect
        // the database as it was when this controller was created.
        this.data = new BackupData(this.context);
    }

    /**
     * Called from the TopicBackup constructor, so each topic runs one query.
     */
    static ArrayList<LessonBackup> getBackupLesson(Context context, int topicId){
        ArrayList<LessonBackup> lessons = new ArrayList<>();
        BookmarkDatabase database = new BookmarkDatabase(context);
        for (LessonEntry lessonEntry: database.getLessonsByTopic(topicId)){
            lessons.add(new LessonBackup(
                    lessonEntry.getId(),
                    lessonEntry.getStatus(),

                    lessonEntry.getPercentListening(),
                    lessonEntry.getPercentListeningPractice(),
                    lessonEntry.getPercentReading(),
                    lessonEntry.getPercentTalk()
            ));
        }

        database.close();
        return lessons;


    }

    static ArrayList<Integer> getFavorites(Context context){
        BookmarkDatabase database = new BookmarkDatabase(context);
        ArrayList<Integer> favorites = database.getFavoriteLessonIds();
        database.close();
        return  favorites;

    }

    static ArrayList<Integer> getReminds(Context context){
        BookmarkDatabase database = new BookmarkDatabase(context);
        ArrayList<Integer> reminds = database.getRemindWordIds();
        database.close();
        return  reminds;

    }

    static ArrayList<TopicBackup> getTopics(Context context){
        BookmarkDatabase database = new BookmarkDatabase(context);
        ArrayList<TopicEntry> topicEntries = database.getTopicBookmarks();

        ArrayList<TopicBackup> topicBackups = new ArrayList<>();

        for (TopicEntry topicEntry : topicEntries){
            // Each TopicBackup opens its own BookmarkDatabase to load its lessons while this one
            // is still open.
            topicBackups.add(new TopicBackup(context, topicEntry.getId(), topicEntry.getStatus()));

        }

        database.close();

        return topicBackups;

    }

    /**
     * Marks the entry as a favorite when its id appears in the list. It only ever sets true, so an
     * id that is not listed leaves the flag as it was.
     */
    private void setFavorite(LessonEntry lessonEntry, ArrayList<Integer> favorite){
        if (favorite ==  null || favorite.size() == 0) return ;
        for (int id : favorite){
            if (id == lessonEntry.getId()){
                lessonEntry.setFavorite(true);
                return;
            }
        }

    }

    @Override
    public void clearAll() {
        // the value is not used
        int rewardValue = RewardHelper.rewardValue;
        // Resets the coin balance to zero by adding its negative.
        int coin = UserPrefs.getCoin(context);
        UserPrefs.addCoin(context, -coin);

        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(context);
        bookmarkDatabase.dropAllTables();
        bookmarkDatabase.close();

        RemindDbHelper remindDbHelper = new RemindDbHelper(context);
        remindDbHelper.dropTable();
        remindDbHelper.closeDatabase();

        File path = StorageUtil.getMaxWritableFolder(context);
        // With no writable folder the recordings step is skipped, but the coin and database resets
        // above have already run.
        if (path == null) return ;
        File dir = new File(path, "record");
        if (dir.isDirectory()){
            File[] files = dir.listFiles();
            // Only the entries directly inside the record folder are deleted; the folder itself
            // stays.
            if (files == null) return;
            for (File file : files){
                if (file != null ) file.delete();
            }

        }

    }

    @Override
    public String getJsonBackup() {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    @Override
    public int getPracticeValueFromJson(String json) {
        BackupData backupData = BackupData.makeBackupData(json);
        if (backupData != null){
            return backupData.getPracticePecent();
        }
        return 0;
    }

    @Override
    public void restore(String json, long datetime) {
        // Parsing happens before clearAll, so malformed JSON leaves the local data untouched.
        BackupData restored = BackupData.makeBackupData(json);
        if (restored == null) return ;
        clearAll();
        // Replacing the snapshot keeps later getJsonBackup and getPracticeValueFromLocal calls in
        // line with the restored state.
        data =  restored;
        if (context == null){
            return;
        }

        MexuDatabase lessonDb = new MexuDatabase(this.context);
        BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(this.context);

        try {
        for ( TopicBackup topicBackup: data.topics){
            int percent = 0;
            int finish  = 0;

            for (LessonBackup lesson : topicBackup.lessons){
                // The catalog row supplies the lesson content, and only the progress fields are
                // overwritten from the backup.
                LessonEntry entry = lessonDb.getLesson(lesson.lessonId);

                entry.setCate_id(topicBackup.topicId);
                entry.setStatus(lesson.status);
                entry.setPercentListenAudio(lesson.percentListenAudio);
                entry.setPercentListen(lesson.percentListen);
                entry.setPercentRead(lesson.percentRead);
                entry.setPercentTalk(lesson.percentTalk);
                setFavorite(entry, data.favorites);
                // Weighted score with weights listening 1, listening practice 1, reading 4 and
                // talk 5, divided by 10 with integer division. For example, 100, 100, 50 and 40
                // give (100+100+200+200)/10 = 60 and a score of 6.0.
                int sum = (
                        1*entry.getPercentListening()
                                + 1 * entry.getPercentListeningPractice()
                                + 4* entry.getPercentReading()
                                +5 * entry.getPercentTalk()
                ) / 10;
                entry.setPercent(sum);
                entry.setScore(sum/10.0F);
                if (lesson.status == 5) finish+=1;

                bookmarkDatabase.saveLesson(entry);
            }
            TopicEntry topicEntry = new TopicEntry();
            topicEntry.setId(topicBackup.topicId);
            topicEntry.setStatus(topicBackup.status);
            int count = lessonDb.getLessonCount(topicBackup.topicId);
            // Topic percent is the share of lessons with status 5 out of the catalog's lesson
            // count, using integer division, so 3 of 8 gives 37. A zero count yields 0 instead of
            // dividing.
            percent = count > 0 ? finish*100/count : 0;
            topicEntry.setPercent(percent);
            bookmarkDatabase.saveTopic(topicEntry);

        }

        // Remind words are re-added by looking up each stored id in the catalog.
        for (int id : this.data.reminds){
            bookmarkDatabase.addRemindWord(lessonDb.getWord(id));
        }
        } finally {
            // Runs even when a lookup throws midway, so neither database is left open.
            bookmarkDatabase.close();
            lessonDb.close();
        }
    }

    @Override
    public int getPracticeValueFromLocal() {
        return this.data.getPracticePecent();
    }
}
