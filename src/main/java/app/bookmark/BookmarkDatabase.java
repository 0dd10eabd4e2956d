/*
 * Stores a learner's progress in a local SQLite file: words on a remind list, per-lesson progress
 * and favourites, per-topic progress, recorded sentences and a daily score kept per weekday. The
 * constructor opens a writable handle into the database field and runs onCreate so the five tables
 * exist. The data methods use that field, except getNextRemindWord, which asks the helper for a
 * handle each time. Whenever the field is null they return an empty list, 0 or -1. Writes either
 * delete and re-insert a row or update an existing one, under one shared monitor, the "BookMarkDB"
 * string literal. The apply and mark methods read stored rows and copy their values onto entry
 * objects the caller already holds. Almost every database call sits in a try block whose exception
 * is dropped, so a failure shows up only as the default return value.
 */
package app.bookmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.entry.TopicEntry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

/**
 * SQLiteOpenHelper calls onCreate when the file is new and onUpgrade when the file's stored
 * version is lower than DATABASE_VERSION; this class also calls onCreate itself from the
 * constructor.
 */
public final class BookmarkDatabase extends SQLiteOpenHelper {
    /**
     * Raising this number makes the helper run onUpgrade the next time an existing file with a
     * lower version is opened.
     */
    private static final int DATABASE_VERSION = 5;
    /**
     * Handle shared by most methods. It stays null if the open in the constructor failed, and
     * closeDatabase sets it back to null. Each method checks for null before touching it.
     */
    SQLiteDatabase database = null;

    public BookmarkDatabase(Context context) {
        super(context, "bookmark.db", null, DATABASE_VERSION);
        // Java interns string literals, so every synchronized ("BookMarkDB") block in this class
        // locks the same object. The blocks therefore exclude each other across instances and
        // threads.
        synchronized ("BookMarkDB") {
            try {
                // Opening may make the helper run onCreate or onUpgrade first. If opening throws,
                // the field keeps its null value.
                database = getWritableDatabase();
            } catch (Exception e) {

            }
            // Runs the CREATE TABLE IF NOT EXISTS statements on every construction, which restores
            // any tables that dropAllTables removed. When the open failed, onCreate sees null and
            // returns at once.
            onCreate(database);
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The constructor passes the field here even when opening failed, so a null handle must be
        // tolerated.
        if (db == null) {
            return;
        }
        // Each table gets its own try block, so a failure on one table does not stop the others
        // from being created. In remind_tbl_v1, word_id is UNIQUE, so the table holds at most one
        // row per word.
        try {
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS remind_tbl_v1(" +
                            "id INTEGER PRIMARY KEY   AUTOINCREMENT, " +
                            "word_id INTEGER UNIQUE, " +
                            "en TEXT, " +
                            "local TEXT, " +
                            "example TEXT, " +
                            "mp3_example TEXT, " +
                            "star INTEGER, " +
                            "is_recorded INTEGER, " +
                            "add_date VARCHAR(10), " +
                            "other_int INTEGER, " +
                            "other_text TEXT);");
        } catch (Exception e) {

        }
        try {
            // lesson_id carries no UNIQUE constraint. saveLesson keeps a single row per lesson by
            // checking hasLesson before it decides whether to insert.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS bookmark_lesson_tbl_v1(" +
                            "id INTEGER PRIMARY KEY   AUTOINCREMENT, " +
                            "lesson_id INTEGER, " +
                            "topic_id INTEGER, " +
                            "en TEXT, " +
                            "file_audio TEXT, " +
                            "local TEXT, " +
                            "status INTEGER, " +
                            "percent INTEGER, " +
                            "percent_listen_audio INTEGER, " +
                            "percent_listen INTEGER, " +
                            "percent_read INTEGER, " +
                            "percent_talk INTEGER, " +
                            "percent_game INTEGER, " +
                            "status_listen_audio INTEGER, " +
                            "status_listen INTEGER, " +
                            "status_read INTEGER, " +
                            "status_talk INTEGER, " +
                            "score FLOAT, " +
                            "star_read INTEGER, " +
                            "is_favorite INTEGER, " +
                            "other_int INTEGER, " +
                            "other_text TEXT);");
        } catch (Exception e) {

        }
        try {
            // In this class, rows in this table are only read, by markRecordedEntries, which
            // compares sentence with entry names.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS bookmark_record_tbl_v1(" +
                            "id INTEGER PRIMARY KEY   AUTOINCREMENT, " +
                            "sentence TEXT, " +
                            "other_int INTEGER, " +
                            "other_text TEXT);");
        } catch (Exception e) {

        }
        try {
            // topic_id is not unique here. saveTopic deletes any existing row before it inserts,
            // which keeps one row per topic.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS bookmark_topic_tbl_v1(" +
                            "id INTEGER PRIMARY KEY   AUTOINCREMENT, " +
                            "topic_id INTEGER, " +
                            "status INTEGER, " +
                            "percent INTEGER);");
        } catch (Exception e) {

        }
        try {
            // date holds a ten-character "yyyy/MM/dd" string. day_of_week holds the Calendar
            // weekday, 1 to 7. incrementDailyScore keeps at most one row per weekday.
            db.execSQL(
                    "CREATE TABLE IF NOT EXISTS bookmark_daily_score_tbl_v1(" +
                            "id INTEGER PRIMARY KEY   AUTOINCREMENT, " +
                            "score INTEGER, " +
                            "date VARCHAR(10), " +
                            "day_of_week INTEGER, " +
                            "other_int INTEGER, " +
                            "other_text TEXT);");
        } catch (Exception e) {

        }
    }

    /**
     * Ignores oldVersion and newVersion and runs every step on each upgrade. ALTER TABLE fails on
     * a column that already exists, and the catch skips it, so running the steps again leaves the
     * table as it was.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (db == null) {
            return;
        }
        // Creates any missing table first. A lesson table created this way already has all four
        // columns, so the ALTER statements below fail and are skipped.
        onCreate(db);
        try {
            // These four columns are the ones the lesson readers load inside their own try blocks.
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN percent_listen_audio INTEGER", "bookmark_lesson_tbl_v1"));
        } catch (Exception e) {

        }
        try {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN status_listen_audio INTEGER", "bookmark_lesson_tbl_v1"));
        } catch (Exception e) {

        }
        try {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN percent_game INTEGER", "bookmark_lesson_tbl_v1"));
        } catch (Exception e) {

        }
        try {
            db.execSQL(String.format("ALTER TABLE %s ADD COLUMN file_audio TEXT", "bookmark_lesson_tbl_v1"));
        } catch (Exception e) {

        }
    }

    /**
     * Closes the shared handle and drops the reference. After this, every method that uses the
     * field takes its null early return.
     */
    public final void closeDatabase() {
        try {
            if (database != null && database.isOpen()) {
                database.close();
            }
        } catch (Exception e) {

        }
        // Cleared even if close threw, so later calls never use a handle that may be closed.
        database = null;
    }

    /**
     * Returns 0 for a null word, -1 when there is no handle or the insert fails, and otherwise the
     * new row id. Only word_id, en and local are stored; the other columns stay null.
     */
    public final long addRemindWord(PlayEntry playWord) {
        long insertId = -1;
        if (playWord == null) {
            return 0;
        }
        if (database == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("word_id", playWord.getId());
        values.put("en", playWord.getName());
        values.put("local", playWord.getMean());
        synchronized ("BookMarkDB") {
            try {
                // Deleting first turns the insert into a replace. Because word_id is UNIQUE, a
                // plain insert for a word already listed would fail. The re-added word gets a
                // higher id, so it moves to the front of getRemindWords and to the end of the
                // getNextRemindWord walk.
                database.delete("remind_tbl_v1", "word_id = " + playWord.getId(), null);
            } catch (Exception e) {

            }
            try {
                insertId = database.insert("remind_tbl_v1", null, values);
            } catch (Exception e) {

            }
        }
        return insertId;
    }

    /**
     * Returns 0 for a null lesson and -1 with no handle. Otherwise it inserts or updates the row
     * for this lesson_id. Only insert sets status, so after an update the method returns -1
     * whether or not the update succeeded.
     */
    public final long saveLesson(LessonEntry lesson) {
        long status = -1;
        if (lesson == null) {
            return 0;
        }
        if (database == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("lesson_id", lesson.getId());
        values.put("topic_id", lesson.getCate_id());
        values.put("en", lesson.getEn());
        values.put("local", lesson.getLocal());
        values.put("file_audio", lesson.getFileName());
        values.put("percent_listen_audio", lesson.getPercentListening());
        values.put("percent_listen", lesson.getPercentListeningPractice());
        values.put("percent_read", lesson.getPercentReading());
        values.put("percent_talk", lesson.getPercentTalk());
        values.put("percent_game", lesson.getPercentGame());
        values.put("star_read", lesson.getStarRead());
        values.put("is_favorite", lesson.isFavorite());
        values.put("status", lesson.getStatus());
        values.put("score", lesson.getScore());
        // Weighted overall progress: listening 1/10, reading 4/10, talking 5/10
        int currentPercent = ((lesson.getPercentListeningPractice() * 1
                + lesson.getPercentReading() * 4
        ) + lesson.getPercentTalk() * 5) / 10;
        // percent is written only when the weighted value is higher than the lesson's current
        // percent, so this method never lowers it. Integer division truncates. Example: listen 50,
        // read 40, talk 30 gives (50 + 160 + 150) / 10 = 36. That is stored only if getPercent()
        // is below 36. When it is skipped, an update keeps the old column value and an insert
        // leaves it null. percent_listen_audio and percent_game take no part in the weighting.
        if (currentPercent > lesson.getPercent()) {
            values.put("percent", currentPercent);
        }
        synchronized ("BookMarkDB") {
            // hasLesson takes the same monitor again. Java monitors are reentrant, so this nesting
            // does not block. Keeping the check and the write in one block stops another locked
            // write from inserting the same lesson in between.
            if (hasLesson(lesson.getId())) {
                try {
                    String[] args = new String[]{String.valueOf(lesson.getId())};
                    // Updates every row carrying this lesson_id.
                    database.update("bookmark_lesson_tbl_v1", values, "lesson_id = ?", args);
                } catch (Exception e) {
                    e.toString();
                }
            } else {
                try {
                    status = database.insert("bookmark_lesson_tbl_v1", null, values);
                } catch (Exception e) {
                    e.toString();
                }
            }
        }
        return status;
    }

    /**
     * Adds one to today's score and returns the new row id, or -1. Example: the first call on a
     * Monday finds no row for today, so the score goes from 0 to 1. A second call reads 1 and
     * stores 2. On the next Monday the date differs, so the read finds nothing, the score restarts
     * at 1, and the delete by weekday removes the previous Monday's row.
     */
    public final long incrementDailyScore() {
        int score = 0;
        if (database == null) {
            return -1;
        }
        Date today = new Date();
        String currentDate = new SimpleDateFormat("yyyy/MM/dd").format(today);
        // 7 is Calendar.DAY_OF_WEEK
        int dayOfWeek = Calendar.getInstance().get(7);
        synchronized ("BookMarkDB") {
            try {
                // Needs both date and weekday to match, so a row left from last week with the same
                // weekday is not read. If several rows match, the one with the lowest id is taken.
                Cursor cursor = database.rawQuery("select * from bookmark_daily_score_tbl_v1 where date='" + currentDate + "' and day_of_week = " + dayOfWeek + " order by id ASC", null);
                if (cursor != null && cursor.moveToFirst()) {
                    score = cursor.getInt(cursor.getColumnIndex("score"));
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        // Incremented even when the read failed, so a failed read restarts the day at 1.
        score++;
        long insertId = -1;
        ContentValues values = new ContentValues();
        values.put("score", score);
        Date date = new Date();
        String formattedDate = new SimpleDateFormat("yyyy/MM/dd").format(date);
        values.put("date", formattedDate);
        int day = Calendar.getInstance().get(7);
        values.put("day_of_week", day);
        synchronized ("BookMarkDB") {
            try {
                // Deletes by weekday only. This removes today's row and any older row for the same
                // weekday, which keeps the table to at most seven rows.
                database.delete("bookmark_daily_score_tbl_v1", "day_of_week = " + day, null);
            } catch (Exception e) {

            }
            try {
                insertId = database.insert("bookmark_daily_score_tbl_v1", null, values);
            } catch (Exception e) {

            }
        }
        return insertId;
    }

    /**
     * Returns the number of rows deleted, which is at most 1 because word_id is UNIQUE. Returns 0
     * when there is no handle or the word is null. Here 0 is the no-handle value, where
     * addRemindWord uses -1.
     */
    public final long removeRemindWord(PlayEntry word) {
        long statusValue = 0;
        if (database == null) {
            return statusValue;
        }
        if (word == null) {
            return statusValue;
        }
        synchronized ("BookMarkDB") {
            try {
                statusValue = database.delete("remind_tbl_v1", String.format(Locale.ENGLISH, "word_id=%d", word.getId()), null);
            } catch (Exception e) {

            }
        }
        return statusValue;
    }

    /**
     * Replaces the row for this topic and returns the new row id. Returns 0 for a null topic and
     * -1 when there is no handle or the insert fails. The new row gets a higher id, which changes
     * its place in getTopicBookmarks (ascending) and applyTopicProgress (descending).
     */
    public final long saveTopic(TopicEntry topic) {
        long statusValue = -1;
        if (topic == null) {
            return 0;
        }
        if (database == null) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put("topic_id", topic.getId());
        values.put("percent", topic.getPercent());
        values.put("status", topic.getStatus());
        synchronized ("BookMarkDB") {
            try {
                database.delete("bookmark_topic_tbl_v1", "topic_id = " + topic.getId(), null);
            } catch (Exception e) {

            }
            try {
                statusValue = database.insert("bookmark_topic_tbl_v1", null, values);
            } catch (Exception e) {

            }
        }
        return statusValue;
    }

    /**
     * Drops the tables on this handle. Nothing recreates them until onCreate runs again, at the
     * next construction or upgrade. Until then, queries on this instance fail inside their try
     * blocks and the methods return empty lists, 0 or -1.
     */
    public final void dropAllTables() {
        if (database == null) {
            return;
        }
        synchronized ("BookMarkDB") {
            try {
                database.execSQL("DROP TABLE IF EXISTS remind_tbl_v1");
            } catch (Exception e) {

            }
            try {
                database.execSQL("DROP TABLE IF EXISTS remind_tbl_v1");
            } catch (Exception e) {

            }
            try {
                database.execSQL("DROP TABLE IF EXISTS bookmark_lesson_tbl_v1");
            } catch (Exception e) {

            }
            try {
                database.execSQL("DROP TABLE IF EXISTS bookmark_record_tbl_v1");
            } catch (Exception e) {

            }
            try {
                database.execSQL("DROP TABLE IF EXISTS bookmark_topic_tbl_v1");
            } catch (Exception e) {

            }
            try {
                database.execSQL("DROP TABLE IF EXISTS bookmark_daily_score_tbl_v1");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Counts the stored lessons of one topic whose percent_talk is at least 20; a lesson with 20
     * counts and one with 19 does not. A null percent_talk makes the comparison null in SQL, so
     * that row is not counted. Returns 0 when there is no handle or the query throws. Unlike most
     * methods, it runs without taking the shared monitor.
     */
    public final int countPracticedLessons(int topicId) {
        if (database == null) {
            return 0;
        }
        int numberOfPraticedLesson = 0;
        try {
            String query = "select count(*) from bookmark_lesson_tbl_v1 where topic_id = " + topicId + " and percent_talk >= 20";
            Cursor c = database.rawQuery(query, null);
            // count(*) always yields exactly one row, so moving to the first row succeeds whenever
            // the query itself ran.
            c.moveToFirst();
            numberOfPraticedLesson = c.getInt(0);
            c.close();
        } catch (Exception e) {

        }
        return numberOfPraticedLesson;
    }

    /**
     * True when at least one lesson row has this lesson_id, because moveToFirst succeeds only on a
     * non-empty result. Returns false with no handle or when the query throws.
     */
    public final boolean hasLesson(int lessonId) {
        boolean hasElement = false;
        if (database == null) {
            return false;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(String.format(Locale.ENGLISH, "select 1 from bookmark_lesson_tbl_v1 where lesson_id=%d", lessonId), null);
                if (cursor != null) {
                    hasElement = cursor.moveToFirst();
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        return hasElement;
    }

    /**
     * Builds a word for each remind row, newest first by row id. The row id goes into autoId,
     * which is the value getNextRemindWord expects to receive back. Each word is flagged as on the
     * remind list because it was read from that list.
     */
    public final ArrayList<PlayEntry> getRemindWords() {
        ArrayList<PlayEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from remind_tbl_v1 order by id DESC", null);
            } catch (Exception e) {
                // Returning here leaves the synchronized block, which releases the monitor.
                return list;
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    PlayEntry word = new PlayEntry();
                    word.setId(cursor.getInt(cursor.getColumnIndex("word_id")));
                    word.setAutoId(cursor.getInt(cursor.getColumnIndex("id")));
                    word.setName(cursor.getString(cursor.getColumnIndex("en")));
                    word.setMean(cursor.getString(cursor.getColumnIndex("local")));
                    word.setAddToRemind(true);
                    list.add(word);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Reads every stored lesson, newest first. is_favorite is not read, so favourite status is
     * left unset. If the query throws, the cursor stays null and the list comes back empty.
     */
    public final ArrayList<LessonEntry> getAllLessons() {
        ArrayList<LessonEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from bookmark_lesson_tbl_v1 order by id DESC", null);
            } catch (Exception e) {

            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LessonEntry lessonEntry = new LessonEntry();
                    lessonEntry.setId(cursor.getInt(cursor.getColumnIndex("lesson_id")));
                    lessonEntry.setEn(cursor.getString(cursor.getColumnIndex("en")));
                    lessonEntry.setLocal(cursor.getString(cursor.getColumnIndex("local")));
                    lessonEntry.setPercent(cursor.getInt(cursor.getColumnIndex("percent")));
                    // getColumnIndex returns -1 for a column the table lacks, and reading at -1
                    // throws. These three reads are wrapped so that a missing column leaves the
                    // entry's own default rather than aborting the whole list.
                    try {
                        lessonEntry.setFileName(cursor.getString(cursor.getColumnIndex("file_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentListenAudio(cursor.getInt(cursor.getColumnIndex("percent_listen_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentGame(cursor.getInt(cursor.getColumnIndex("percent_game")));
                    } catch (Exception e) {

                    }
                    lessonEntry.setPercentListen(cursor.getInt(cursor.getColumnIndex("percent_listen")));
                    lessonEntry.setPercentTalk(cursor.getInt(cursor.getColumnIndex("percent_talk")));
                    lessonEntry.setPercentRead(cursor.getInt(cursor.getColumnIndex("percent_read")));
                    lessonEntry.setStarRead(cursor.getInt(cursor.getColumnIndex("star_read")));
                    lessonEntry.setCate_id(cursor.getInt(cursor.getColumnIndex("topic_id")));
                    lessonEntry.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                    lessonEntry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(lessonEntry);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Fills a smaller set of fields than getAllLessons. en, local, percent, star_read and topic_id
     * are not set, so those fields keep whatever LessonEntry starts with.
     */
    public final ArrayList<LessonEntry> getLessonsByTopic(int topicId) {
        ArrayList<LessonEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from bookmark_lesson_tbl_v1 where topic_id = " + topicId + " order by id DESC", null);
            } catch (Exception e) {

            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LessonEntry lessonEntry = new LessonEntry();
                    lessonEntry.setId(cursor.getInt(cursor.getColumnIndex("lesson_id")));
                    try {
                        lessonEntry.setFileName(cursor.getString(cursor.getColumnIndex("file_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentListenAudio(cursor.getInt(cursor.getColumnIndex("percent_listen_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentGame(cursor.getInt(cursor.getColumnIndex("percent_game")));
                    } catch (Exception e) {

                    }
                    lessonEntry.setPercentListen(cursor.getInt(cursor.getColumnIndex("percent_listen")));
                    lessonEntry.setPercentTalk(cursor.getInt(cursor.getColumnIndex("percent_talk")));
                    lessonEntry.setPercentRead(cursor.getInt(cursor.getColumnIndex("percent_read")));
                    lessonEntry.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                    lessonEntry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(lessonEntry);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The same mapping as getAllLessons, limited to rows with is_favorite = 1. Each entry is then
     * flagged as a favourite.
     */
    public final ArrayList<LessonEntry> getFavoriteLessons() {
        ArrayList<LessonEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from bookmark_lesson_tbl_v1 where is_favorite = 1 order by id DESC", null);
            } catch (Exception e) {
                return list;
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LessonEntry lessonEntry = new LessonEntry();
                    lessonEntry.setId(cursor.getInt(cursor.getColumnIndex("lesson_id")));
                    lessonEntry.setEn(cursor.getString(cursor.getColumnIndex("en")));
                    lessonEntry.setLocal(cursor.getString(cursor.getColumnIndex("local")));
                    lessonEntry.setPercent(cursor.getInt(cursor.getColumnIndex("percent")));
                    try {
                        lessonEntry.setFileName(cursor.getString(cursor.getColumnIndex("file_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentListenAudio(cursor.getInt(cursor.getColumnIndex("percent_listen_audio")));
                    } catch (Exception e) {

                    }
                    try {
                        lessonEntry.setPercentGame(cursor.getInt(cursor.getColumnIndex("percent_game")));
                    } catch (Exception e) {

                    }
                    lessonEntry.setPercentListen(cursor.getInt(cursor.getColumnIndex("percent_listen")));
                    lessonEntry.setPercentTalk(cursor.getInt(cursor.getColumnIndex("percent_talk")));
                    lessonEntry.setPercentRead(cursor.getInt(cursor.getColumnIndex("percent_read")));
                    lessonEntry.setStarRead(cursor.getInt(cursor.getColumnIndex("star_read")));
                    lessonEntry.setCate_id(cursor.getInt(cursor.getColumnIndex("topic_id")));
                    lessonEntry.setScore(cursor.getFloat(cursor.getColumnIndex("score")));
                    lessonEntry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    lessonEntry.setFavorite(true);
                    list.add(lessonEntry);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns each topic row, oldest first, with only id and status filled in. Stored percent is
     * read only by applyTopicProgress.
     */
    public final ArrayList<TopicEntry> getTopicBookmarks() {
        ArrayList<TopicEntry> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from bookmark_topic_tbl_v1 order by id ASC", null);
            } catch (Exception e) {
                return list;
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TopicEntry topic = new TopicEntry();
                    topic.setId(cursor.getInt(cursor.getColumnIndex("topic_id")));
                    topic.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    list.add(topic);
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the word_id of each remind row, oldest first. These are word ids, not the row ids
     * getNextRemindWord walks by.
     */
    public final ArrayList<Integer> getRemindWordIds() {
        ArrayList<Integer> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from remind_tbl_v1 order by id ASC", null);
            } catch (Exception e) {
                return list;
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("word_id")));
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the lesson_id of each favourite row, oldest first.
     */
    public final ArrayList<Integer> getFavoriteLessonIds() {
        ArrayList<Integer> list = new ArrayList<>();
        if (database == null) {
            return list;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery("select * from bookmark_lesson_tbl_v1 where is_favorite = 1 order by id ASC", null);
            } catch (Exception e) {
                return list;
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    list.add(cursor.getInt(cursor.getColumnIndex("lesson_id")));
                } while (cursor.moveToNext());
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Sets each entry's recorded flag to whether its name equals some stored sentence. Every
     * element is cast to PlayEntry, so a list holding any other type throws ClassCastException.
     * With no handle, or if the read fails, every entry ends up unmarked. The work grows with
     * records times entries.
     */
    public final void markRecordedEntries(ArrayList<?> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        ArrayList<PlayEntry> records = new ArrayList<>();
        if (database != null) {
            synchronized ("BookMarkDB") {
                try {
                    Cursor cursor = database.rawQuery("select * from bookmark_record_tbl_v1 order by id DESC", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            PlayEntry playEntry = new PlayEntry();
                            playEntry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            playEntry.setName(cursor.getString(cursor.getColumnIndex("sentence")));
                            playEntry.setRecorded(true);
                            records.add(playEntry);
                        } while (cursor.moveToNext());
                    }
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                } catch (Exception ignored) {

                }
            }
        }

        // Clearing every flag first means an entry whose sentence is no longer stored does not
        // keep an earlier mark.
        Iterator<?> iterator = ((ArrayList) list).iterator();
        while (iterator.hasNext()) {
            PlayEntry playEntry = (PlayEntry) iterator.next();
            playEntry.setRecorded(false);
        }
        iterator = records.iterator();
        while (iterator.hasNext()) {
            PlayEntry record = (PlayEntry) iterator.next();
            Iterator<?> entryIterator = ((ArrayList) list).iterator();
            while (entryIterator.hasNext()) {
                PlayEntry playEntry = (PlayEntry) entryIterator.next();
                // An entry is marked when its name equals the sentence of a stored record. A
                // record with no sentence matches nothing.
                if (record.getName() != null && record.getName().equals(playEntry.getName())) {
                    playEntry.setRecorded(true);
                }
            }
        }
    }

    /**
     * Copies stored progress onto the caller's lessons. A lesson matches a stored row only when
     * both its id and its topic id agree. Lessons with no stored row keep their current values,
     * because nothing is reset here. en, local, file name and favourite status are not copied.
     */
    public final void applyLessonProgress(ArrayList<LessonEntry> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        // getAllLessons takes the monitor while it reads. The matching loops below work on that
        // copy without holding the monitor.
        Iterator<?> itr = getAllLessons().iterator();
        while (itr.hasNext()) {
            LessonEntry lesson = (LessonEntry) itr.next();
            Iterator<?> iterator = list.iterator();
            while (iterator.hasNext()) {
                LessonEntry entry = (LessonEntry) iterator.next();
                if (entry.getId() == lesson.getId() && entry.getCate_id() == lesson.getCate_id()) {
                    entry.setPercent(lesson.getPercent());
                    entry.setPercentListenAudio(lesson.getPercentListening());
                    entry.setPercentGame(lesson.getPercentGame());
                    entry.setPercentListen(lesson.getPercentListeningPractice());
                    entry.setPercentRead(lesson.getPercentReading());
                    entry.setPercentTalk(lesson.getPercentTalk());
                    entry.setStarRead(lesson.getStarRead());
                    entry.setScore(lesson.getScore());
                    entry.setStatus(lesson.getStatus());
                }
            }
        }
    }

    /**
     * Writes the stored percent and status onto every topic of every level. Example: with stored
     * rows for topics 4 and 9, those topics receive the stored values, and every other topic gets
     * percent 0 while keeping its status.
     */
    public final void applyTopicProgress(ArrayList<LevelEntry> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        ArrayList<TopicEntry> bookmarks = new ArrayList<>();
        if (database != null) {
            synchronized ("BookMarkDB") {
                Cursor cursor = null;
                try {
                    cursor = database.rawQuery("select * from bookmark_topic_tbl_v1 order by id DESC", null);
                } catch (Exception e) {

                }
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        TopicEntry playEntry = new TopicEntry();
                        playEntry.setId(cursor.getInt(cursor.getColumnIndex("topic_id")));
                        playEntry.setPercent(cursor.getInt(cursor.getColumnIndex("percent")));
                        playEntry.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                        bookmarks.add(playEntry);
                    } while (cursor.moveToNext());
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // Runs even when there is no handle or the read failed, so in that case every topic ends
        // at percent 0.
        for (int i = 0; i < list.size(); i++) {
            Iterator<?> iterator = list.get(i).getTopicList().iterator();
            while (iterator.hasNext()) {
                TopicEntry topicEntry = (TopicEntry) iterator.next();
                topicEntry.setPercent(0);
            }
        }
        Iterator<?> bookmarkIterator = bookmarks.iterator();
        while (bookmarkIterator.hasNext()) {
            TopicEntry topic = (TopicEntry) bookmarkIterator.next();
            for (int i = 0; i < list.size(); i++) {
                Iterator<?> topicIterator = list.get(i).getTopicList().iterator();
                while (topicIterator.hasNext()) {
                    TopicEntry topicEntry = (TopicEntry) topicIterator.next();
                    // Matches by topic id only, so a topic object that appears under several
                    // levels gets the same values in each.
                    if (topicEntry.getId() == topic.getId()) {
                        topicEntry.setPercent(topic.getPercent());
                        topicEntry.setStatus(topic.getStatus());
                    }
                }
            }
        }
    }

    /**
     * Sets each lesson's favourite flag from the stored favourites, matching by lesson id only.
     * All flags are cleared first, so a lesson no longer stored as a favourite comes out false.
     * With no handle, getFavoriteLessons returns an empty list and every lesson ends up false.
     */
    public final void markFavoriteLessons(ArrayList<LessonEntry> lessons) {
        if (lessons == null) {
            return;
        }
        if (lessons.size() == 0) {
            return;
        }
        ArrayList<LessonEntry> favoriteLessons = getFavoriteLessons();
        Iterator<LessonEntry> lessonIterator = lessons.iterator();
        while (lessonIterator.hasNext()) {
            LessonEntry lesson = lessonIterator.next();
            lesson.setFavorite(false);
        }
        lessonIterator = favoriteLessons.iterator();
        while (lessonIterator.hasNext()) {
            LessonEntry favoriteLesson = lessonIterator.next();
            Iterator<?> iterator = lessons.iterator();
            while (iterator.hasNext()) {
                LessonEntry lesson = (LessonEntry) iterator.next();
                if (lesson.getId() == favoriteLesson.getId()) {
                    lesson.setFavorite(true);
                }
            }
        }
    }

    /**
     * Returns the remind row with the smallest row id greater than lastWordId, or null when none
     * is left. Example: with row ids 3, 5 and 8, passing 5 returns row 8 and passing 8 returns
     * null. Row ids start at 1, so passing 0 yields the first row. If that row's en is null or
     * empty, the result is an empty PlayEntry rather than null.
     */
    public final PlayEntry getNextRemindWord(int lastWordId) {
        // Asks the helper for a handle on every call instead of reading the field, so this method
        // does not depend on the field being set.
        SQLiteDatabase writableDatabase = getWritableDatabase();
        PlayEntry word = null;
        if (writableDatabase == null) {
            return null;
        }
        synchronized ("BookMarkDB") {
            Cursor cursor = null;
            try {
                cursor = writableDatabase.rawQuery("select * from remind_tbl_v1 where id > " + lastWordId + " order by id ASC", null);
            } catch (Exception e) {
                return null;
            }
            if (cursor != null && cursor.moveToFirst()) {
                word = new PlayEntry();
                String en = "";
                String local = "";
                int wordId = 0;
                int autoId = 0;
                try {
                    autoId = cursor.getInt(cursor.getColumnIndex("id"));
                    wordId = cursor.getInt(cursor.getColumnIndex("word_id"));
                    en = cursor.getString(cursor.getColumnIndex("en"));
                    local = cursor.getString(cursor.getColumnIndex("local"));
                } catch (Exception e) {

                }
                // Only a row with a non-empty English text has its values copied onto the returned
                // word.
                if (en != null && !en.equals("")) {
                    word.setAutoId(autoId);
                    word.setId(wordId);
                    word.setName(en);
                    word.setMean(local);
                }
            }
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {

            }
        }
        return word;
    }
}
