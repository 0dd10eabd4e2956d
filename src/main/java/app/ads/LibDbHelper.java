/*
 * Stores vocabulary learning progress in a local SQLite database and rolls word results up into
 * lesson and category percentages. The database has tables for categories, lessons, words,
 * favourite words and notes. Word progress is written by saveGameWord, updateWord, insertWord,
 * updateGameWords or applyWordProgress. updateLessonProgress (or updateLessonsInCate for a whole
 * category) then aggregates word_tbl rows into a lesson row, and updateCateProgress averages
 * lesson_tbl rows into cate_tbl, so lessons should be refreshed before their category. All
 * database access locks the string literal "LibDB" and uses the one writable handle opened in the
 * constructor, and database exceptions are caught and logged through AppLogger.
 */
package app.ads;

import app.helper.AppLogger;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry.WordEntryBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Opens "LibDB.db" at schema version 7. SQLiteOpenHelper compares that number with the stored
 * version to decide whether onCreate or onUpgrade runs on the first open.
 */
public final class LibDbHelper extends SQLiteOpenHelper {
    /**
     * The one writable handle shared by every method. It stays null if opening failed in the
     * constructor and is set back to null by closeDatabase. Only those two places assign it, and
     * while it is null the methods here skip their database work, returning empty lists, -1 or
     * nothing.
     */
    private SQLiteDatabase db = null;
    /**
     * Used for error logging and for the package name that picks the lesson percent formula.
     */
    private Context context;

    public LibDbHelper(Context context) {
        super(context, "LibDB.db", null, 7);
        this.context = context;
        // String literals are interned, so this lock is the same object wherever the literal
        // "LibDB" is used. getWritableDatabase may call onCreate or onUpgrade, which lock it again
        // on the same thread, and Java monitors are reentrant, so that doesn't block.
        synchronized ("LibDB") {
            try {
                // Opening here runs any pending create or upgrade once, up front. If it fails, db
                // stays null: a full disk is dropped without logging, while any other exception is
                // logged.
                db = getWritableDatabase();

            } catch (SQLiteFullException e2) {
            } catch(Exception e) {
                AppLogger.logException("LibDB", "LibDB getWritableDatabase\n" + e.toString(), context);
            }

        }
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        if (database == null) {
            return;
        }

        synchronized ("LibDB") {
            // The IF NOT EXISTS clauses let this run against a schema that already has the tables.
            // Categories are keyed by id alone, which updateCateProgress matches on.
            database.execSQL("CREATE TABLE IF NOT EXISTS cate_tbl(" +
                    "time_stamp INTEGER," +
                    "id INTEGER PRIMARY KEY, " +
                    "name TEXT, " +
                    "local TEXT, " +
                    "num_correct INTEGER DEFAULT 0, " +
                    "star INTEGER DEFAULT 0, " +
                    "percent INTEGER DEFAULT 0, " +
                    "url TEXT, " +
                    "other INTEGER" +
                    ");");
            // Lessons are keyed by (id, cate_id), so the same lesson id can exist in several
            // categories, and saveLesson's update matches on both columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS lesson_tbl(" +
                    "time_stamp INTEGER," +
                    "id INTEGER, " +
                    "cate_id INTEGER, " +
                    "name TEXT, " +
                    "local TEXT, " +
                    "num_correct INTEGER DEFAULT 0, " +
                    "star INTEGER DEFAULT 0, " +
                    "percent_game INTEGER DEFAULT 0, " +
                    "percent_speaking INTEGER DEFAULT 0, " +
                    "percent INTEGER DEFAULT 0, " +
                    "total_word INTEGER DEFAULT 0, " +
                    "mp3 TEXT, " +
                    "image TEXT, " +
                    "lesson_type INTEGER, " +
                    "other INTEGER, " +
                    "PRIMARY KEY(id,cate_id) " +
                    ");");
            // Words are keyed by (name, lesson_id, cate_id), so one spelling holds separate
            // progress in each lesson. The update and insert methods below match on the same three
            // columns.
            database.execSQL("CREATE TABLE IF NOT EXISTS word_tbl(" +
                    "time_stamp INTEGER," +
                    "lesson_id INTEGER, " +
                    "cate_id INTEGER, " +
                    "name TEXT, " +
                    "local TEXT, " +
                    "pro TEXT, " +
                    "num_correct INTEGER DEFAULT 0, " +
                    "num_incorrect INTEGER DEFAULT 0, " +
                    "num_delta INTEGER DEFAULT 0, " +
                    "star INTEGER DEFAULT 0, " +
                    "mp3 TEXT, " +
                    "image TEXT, " +
                    "word_type INTEGER, " +
                    "other INTEGER, " +
                    "PRIMARY KEY(name,lesson_id,cate_id) " +
                    ");");
            // Favourite words are keyed by name only, so a second row with the same spelling
            // conflicts whatever its lesson or category.
            database.execSQL("CREATE TABLE IF NOT EXISTS fav_word_tbl(" +
                    "time_stamp INTEGER," +
                    "lesson_id INTEGER, " +
                    "cate_id INTEGER, " +
                    "name TEXT, " +
                    "local TEXT, " +
                    "pro TEXT, " +
                    "type TEXT, " +
                    "example TEXT, " +
                    "example_local TEXT, " +
                    "mp3 TEXT, " +
                    "image TEXT, " +
                    "fav_type INTEGER, " +
                    "other INTEGER, " +
                    "PRIMARY KEY(name) " +
                    ");");
            // Notes are likewise keyed by name only, giving one note per spelling.
            database.execSQL("CREATE TABLE IF NOT EXISTS note_tbl(" +
                    "time_stamp INTEGER," +
                    "lesson_id INTEGER, " +
                    "cate_id INTEGER, " +
                    "name TEXT, " +
                    "note TEXT, " +
                    "note_type INTEGER, " +
                    "other INTEGER, " +
                    "PRIMARY KEY(name) " +
                    ");");

        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (database == null) {
            return;
        }


        // Databases created at version 1 get the three example columns on fav_word_tbl. If one
        // ALTER throws, the remaining ones in this try are skipped and the error is logged.
        if (oldVersion == 1) {
            synchronized ("LibDB") {
                try {
                    String fav_tbl = "fav_word_tbl";
                    database.execSQL(String.format("ALTER TABLE %s ADD COLUMN type TEXT", fav_tbl));
                    database.execSQL(String.format("ALTER TABLE %s ADD COLUMN example TEXT", fav_tbl));
                    database.execSQL(String.format("ALTER TABLE %s ADD COLUMN example_local TEXT", fav_tbl));
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "onUpgrade\n" + e.toString(), context);
                }
            }
        }

        // These additions run on every upgrade whatever oldVersion is, so a schema that already
        // has a column raises a "duplicate column" error that is ignored, while any other error is
        // logged. Each ALTER has its own try, so one failure doesn't stop the next.
        synchronized ("LibDB") {
            try {
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN num_incorrect INTEGER  DEFAULT 0", "word_tbl"));
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column")) AppLogger.logException("LibDB", "onUpgrade\n" + e.toString(), context);
            }
            try {
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN num_delta INTEGER  DEFAULT 0", "word_tbl"));
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column")) AppLogger.logException("LibDB", "onUpgrade\n" + e.toString(), context);
            }
            try {
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN total_word INTEGER  DEFAULT 0", "lesson_tbl"));
            } catch (Exception e) {
                if(!e.getMessage().contains("duplicate column")) AppLogger.logException("LibDB", "onUpgrade\n" + e.toString(), context);
            }
        }
    }

    // Low four digits of the current time in milliseconds
    private int timeStamp() {
        // Example: 123456789 ms gives 6789. The result lies in 0..9999 and repeats every 10
        // seconds, so the int cast cannot overflow.
        return (int) (System.currentTimeMillis() % 10000L);
    }

    /**
     * Overwrites the star, correct and incorrect counts of the caller's entries with the saved
     * progress of matching words, and inserts every entry that has no saved row. The list is
     * changed in place, and its elements must be WordEntryBase or the casts throw. A null or empty
     * list does nothing.
     */
    public final void applyWordProgress(ArrayList<?> entries, int lesson_id, int cate_id) {
        if (entries != null && entries.size() != 0) {
            synchronized("LibDB") {
                // Every entry is zeroed first, so a word without a saved row ends with no progress
                // rather than the values the caller passed in, and those zeros are what insertWord
                // stores.
                Iterator resetIterator = entries.iterator();

                while(resetIterator.hasNext()) {
                    WordEntryBase base = (WordEntryBase)resetIterator.next();
                    base.setStar(0);
                    base.setNum_correct(0);
                    base.setNum_incorrect(0);
                }

                // Loaded once, with getAllWords' filter rules, so a negative lesson_id compares
                // against every saved word in the database.
                ArrayList speakEntries = this.getAllWords(lesson_id, cate_id);
                Iterator entryIterator = entries.iterator();

                while(true) {
                    while(entryIterator.hasNext()) {
                        WordEntryBase entry = (WordEntryBase)entryIterator.next();
                        boolean flag = false;
                        Iterator me = speakEntries.iterator();

                        while(me.hasNext()) {
                            EntryProWord speak = (EntryProWord)me.next();
                            // Words are matched by spelling only, comparing the entry's getWord()
                            // with the saved row's name, and the first match wins. Example: entry
                            // "cat" with a saved row "cat" holding star 3, correct 5 and incorrect
                            // 1 receives exactly those three values.
                            if(!speak.getName().equals(entry.getWord())) {
                                continue;
                            }

                            flag = true;
                            entry.setStar(speak.getStar());
                            entry.setNum_correct(speak.getNum_correct());
                            entry.setNum_incorrect(speak.getNum_incorrect());
                            break;
                        }

                        if(!flag) {
                            // With no saved row, the zeroed entry is inserted under its own lesson
                            // and category ids, which need not equal the lesson_id and cate_id
                            // arguments.
                            this.insertWord(entry);
                        }
                    }

                    // Reached once every entry has been matched or inserted.
                    return;
                }
            }
        }
    }

    /**
     * Returns EntryProWord objects for saved words in ascending time_stamp order. The list is
     * empty if db is null, the query throws or nothing matches, and a failure part-way returns the
     * rows read before it.
     */
    public final ArrayList getAllWords(int lesson_id, int cate_id) {
        ArrayList arrayList = new ArrayList();
        synchronized ("LibDB") {
            if (db != null) {
                try {
                    // A negative lesson_id lists every word. Otherwise a negative cate_id filters
                    // by lesson alone, and any other value requires both ids to match. Example:
                    // (4, -1) returns lesson 4's words in every category, while (4, 2) returns
                    // only those in category 2.
                    Cursor cursor = lesson_id < 0 ? this.db.rawQuery("select * from word_tbl order by time_stamp " + "ASC", null) : cate_id < 0 ? this.db.rawQuery("select * from word_tbl WHERE lesson_id=? order by time_stamp " + "ASC", new String[]{"" + lesson_id}) : this.db.rawQuery("select * from word_tbl WHERE lesson_id=? AND cate_id=? order by time_stamp " + "ASC", new String[]{"" + lesson_id, "" + cate_id});
                    if (cursor == null) {
                        return arrayList;
                    }
                    if (cursor.moveToFirst()) {
                        int index;
                        do {
                            EntryProWord entry =  new EntryProWord();
                            index = cursor.getColumnIndex("lesson_id");
                            // getColumnIndex returns -1 for a column the cursor lacks, so each
                            // field is copied only when present and otherwise keeps the
                            // EntryProWord default.
                            if (index >= 0) {
                                entry.setLesson_id(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("cate_id");
                            if (index >= 0) {
                                entry.setCate_id(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("name");
                            if (index >= 0) {
                                entry.setName(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("local");
                            if (index >= 0) {
                                // The local column holds the meaning, which is why it is read into
                                // setMean here and written from getMean elsewhere.
                                entry.setMean(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("pro");
                            if (index >= 0) {
                                entry.setPro(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("mp3");
                            if (index >= 0) {
                                entry.setMp3(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("star");
                            if (index >= 0) {
                                entry.setStar(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("num_correct");
                            if (index >= 0) {
                                entry.setNum_correct(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("num_incorrect");
                            if (index >= 0) {
                                entry.setNum_incorrect(cursor.getInt(index));
                            }

                            arrayList.add(entry);
                        }
                        while (cursor.moveToNext());
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "getAllGameSpeakEntry\n" + e.toString(), context);
                }
            }
            return arrayList;
        }
    }

    /**
     * Writes progress only for words already in word_tbl. Rows are matched on category, lesson and
     * name and are never inserted, so an entry without a saved row has no effect, unlike in
     * saveGameWord. Elements must be GameWordEntry, and the loop's cast throws otherwise, outside
     * any catch.
     */
    public final void updateGameWords(ArrayList<?> gameSpeakEntries) {
        if (gameSpeakEntries == null) {
            return;
        }
        synchronized ("LibDB") {
            if (db != null) {
                for (GameWordEntry entry: (ArrayList<GameWordEntry>)gameSpeakEntries) {
                    // Entries with no correct answers, no incorrect answers and no stars are
                    // skipped, so this method never writes zeroed progress over a row.
                    if (entry.getNum_correct() > 0 || entry.getNum_incorrect() > 0 || entry.getStar() > 0) {
                        ContentValues values = new ContentValues();
                        values.put("time_stamp", Integer.valueOf(timeStamp()));
                        values.put("cate_id", Integer.valueOf(entry.getCate_id()));
                        values.put("lesson_id", Integer.valueOf(entry.getLesson_id()));
                        values.put("name", entry.getName());
                        values.put("local", entry.getMean());
                        values.put("pro", entry.getPro());
                        values.put("num_correct", Integer.valueOf(entry.getNum_correct()));
                        values.put("num_incorrect", Integer.valueOf(entry.getNum_incorrect()));
                        values.put("num_delta", Integer.valueOf(entry.getNum_delta()));
                        values.put("star", Integer.valueOf(entry.getStar()));
                        values.put("mp3", entry.getMp3());

                        try {
                            // Each word is its own update, so a failure is logged and the loop
                            // goes on with the next entry.
                            this.db.update("word_tbl", values, "cate_id=? AND lesson_id=? AND name=?",
                                    new String[]{"" + entry.getCate_id(), "" + entry.getLesson_id(), entry.getName()});
                        } catch (Exception e) {
                            AppLogger.logException("LibDB", "updateGameWordEntries\n" + e.toString(), context);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns EntryProLesson objects from lesson_tbl for one category, or for all categories when
     * cate_id is negative. The list is empty on a null db, a failure or no rows, and rows come in
     * whatever order SQLite returns, since the query has no ORDER BY.
     */
    public final ArrayList getAllLessons(int cate_id) {
        ArrayList arrayList = new ArrayList();
        synchronized ("LibDB") {
            if (db != null) {
                try {

                    // cate_id is an int that is non-negative on this branch, so concatenating it
                    // adds only digits to the SQL.
                    String sql = cate_id >= 0 ? "select * from lesson_tbl WHERE cate_id="+cate_id : "select * from lesson_tbl";
                    Cursor cursor = this.db.rawQuery(sql, null);
                    if (cursor == null) {
                        return arrayList;
                    }
                    if (cursor.moveToFirst()) {
                        int index;
                        do {
                            EntryProLesson entry =  new EntryProLesson();
                            index = cursor.getColumnIndex("id");
                            if (index >= 0) {
                                entry.setId(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("cate_id");
                            if (index >= 0) {
                                entry.setCate_id(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("name");
                            if (index >= 0) {
                                entry.setName(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("local");
                            if (index >= 0) {
                                entry.setMean(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("mp3");
                            if (index >= 0) {
                                entry.setMp3(cursor.getString(index));
                            }

                            index = cursor.getColumnIndex("star");
                            if (index >= 0) {
                                entry.setStar(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("num_correct");
                            if (index >= 0) {
                                entry.setNum_correct(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("percent");
                            if (index >= 0) {
                                entry.setPercent(cursor.getInt(index));
                            }


                            index = cursor.getColumnIndex("percent_game");
                            if (index >= 0) {
                                entry.setPercent_game(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("percent_speaking");
                            if (index >= 0) {
                                entry.setPercent_speaking(cursor.getInt(index));
                            }

                            index = cursor.getColumnIndex("total_word");
                            if (index >= 0) {
                                entry.setTotal_word(cursor.getInt(index));
                            }


                            arrayList.add(entry);
                        }
                        while (cursor.moveToNext());
                    }

                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "getAllLessonEntry\n" + e.toString(), context);
                }
            }
            return arrayList;
        }
    }

    /**
     * Recomputes and saves every lesson already stored for the category, one at a time, so a
     * lesson with no lesson_tbl row is not reached. A negative id does nothing. No lock is held
     * across the loop, and each updateLessonProgress call locks separately, so other threads can
     * write between lessons.
     */
    public final void updateLessonsInCate(int cate_id) {
        if (cate_id < 0) return;
        ArrayList arrayList = this.getAllLessons(cate_id);
        Iterator me = arrayList.iterator();

        while (me.hasNext()) {
            EntryProLesson entry = (EntryProLesson) ((EntryProLesson) me.next());
            this.updateLessonProgress(entry);
        }
    }

    /**
     * Derives a lesson's word count, correct total, star total and percentages from its word_tbl
     * rows, stores them on the passed object and saves it through saveLesson. Nothing is saved
     * when db is null, the lesson is null or its id is negative.
     */
    public final void updateLessonProgress(EntryProLesson entryProLesson) {
        if (db == null || entryProLesson == null) return;
        if(entryProLesson.getId()<0) return;

        String app = context.getPackageName();
        // The package name picks the overall percent. If it contains "dic", the game percent is
        // used alone. Otherwise, if it contains "phatam", the speaking percent is used alone.
        // Otherwise the two are blended.
        boolean show_percent_num_correct = !app.contains("dic");
        boolean show_percent_game = !app.contains("phatam");

        synchronized ("LibDB") {

            int total_word = 0, num_correct = 0, num_incorrect = 0, num_star = 0;
            try {
                // Grouping by lesson_id yields no row when the lesson has no words, leaving the
                // object's fields as they came in. Any returned row has count(*) of at least 1,
                // which keeps total_word above zero in the divisions below.
                Cursor cursor = this.db.rawQuery("select count(*) as total, sum(num_correct) as s_correct, sum(num_incorrect) as s_incorrect, sum(star) as s_star from word_tbl WHERE lesson_id=" + entryProLesson.getId() + " AND cate_id=" + entryProLesson.getCate_id() + " group by lesson_id", null);


                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // The aliases given in the SELECT are read back by name.
                        total_word = cursor.getInt(cursor.getColumnIndex("total"));
                        num_correct = cursor.getInt(cursor.getColumnIndex("s_correct"));
                        num_incorrect = cursor.getInt(cursor.getColumnIndex("s_incorrect"));
                        num_star = cursor.getInt(cursor.getColumnIndex("s_star"));
                        entryProLesson.setNum_correct(num_correct);

                        double percent = 0.0;
                        double percent_game = 0.0;
                        double percent_speaking = 0.0;

                        // Larger lessons need fewer net correct answers per word for full game progress
                        if (total_word > 30) {
                            // Example: 25 words with 80 correct and 5 incorrect use the 3x
                            // divisor, giving 75 / 75 * 100 = 100. Eight words with 20 correct and
                            // 4 incorrect use the 5x divisor, giving 16 / 40 * 100 = 40.
                            percent_game = (double)(num_correct - num_incorrect) / (2.0 * total_word) * 100;
                        } else if (total_word > 20) {
                            percent_game = (double)(num_correct - num_incorrect) / (3.0 * total_word) * 100;
                        } else if (total_word > 10) {
                            percent_game = (double)(num_correct - num_incorrect) / (4.0 * total_word) * 100;
                        } else {
                            percent_game = (double)(num_correct - num_incorrect) / (5.0 * total_word) * 100;
                        }


                        // num_star is divided by a double, so this is floating point, and 4.5
                        // stars per word count as 100. Example: 8 words with 18 stars give 18 / 36
                        // * 100 = 50.
                        percent_speaking = num_star / (4.5 * total_word) * 100.0;

                        // Net answers can be negative or exceed the divisor, so the game percent
                        // is clamped to 0..100 before the int casts truncate it.
                        if(percent_game>100) percent_game = 100;
                        if(percent_game<0) percent_game = 0;

                        entryProLesson.setTotal_word(total_word);
                        entryProLesson.setPercent_game((int)percent_game);
                        entryProLesson.setPercent_speaking((int)percent_speaking);
                        entryProLesson.setStar(num_star);

                        if(!show_percent_num_correct) entryProLesson.setPercent((int)percent_game);
                        else if(!show_percent_game) entryProLesson.setPercent((int)percent_speaking);
                        else {
                            // Game progress carries twice the weight of speaking progress: game 60
                            // and speaking 30 give (120 + 30) / 3 = 50.
                            percent = (percent_game * 2.0 + percent_speaking) / 3.0;
                            entryProLesson.setPercent((int)percent);
                        }
                    }
                }

                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                AppLogger.logException("LibDB", "countCompleteWordInLesson\n" + e.toString(), context);
            }
        }

        // Runs outside the lock, and also when the query found no words or threw, so the lesson
        // row is written with whatever values the object holds at that point.
        saveLesson(entryProLesson);
    }


    /**
     * Upserts a lesson row: it updates the row matching (cate_id, id) and inserts only when no row
     * changed. Columns left out of values, such as local, image and lesson_type, keep their stored
     * contents on update and are null on insert.
     */
    public final void saveLesson(EntryProLesson entryProLesson) {
        if (entryProLesson == null) return;

        ContentValues values = new ContentValues();
        values.put("time_stamp", Integer.valueOf(timeStamp()));
        values.put("id", Integer.valueOf(entryProLesson.getId()));
        values.put("cate_id", Integer.valueOf(entryProLesson.getCate_id()));
        values.put("name", entryProLesson.getName());
        values.put("num_correct", Integer.valueOf(entryProLesson.getNum_correct()));
        values.put("star", Integer.valueOf(entryProLesson.getStar()));
        values.put("percent_game", Integer.valueOf(entryProLesson.getPercent_game()));
        values.put("percent_speaking", Integer.valueOf(entryProLesson.getPercent_speaking()));
        values.put("percent", Integer.valueOf(entryProLesson.getPercent()));
        values.put("mp3", entryProLesson.getMp3());
        values.put("total_word", Integer.valueOf(entryProLesson.getTotal_word()));

        synchronized ("LibDB") {
            if (db != null) {
                try {
                    long updated = db.update("lesson_tbl", values, "cate_id=? AND id=?",
                            new String[]{"" + entryProLesson.getCate_id(), "" + entryProLesson.getId()});
                    if(updated==0) {
                        db.insert("lesson_tbl", null, values);
                    }
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "updateLessenEntry\n" + e.toString(), context);
                }
            }
        }
    }


    /**
     * Rolls a category's lesson rows into cate_tbl: stars and correct answers are summed, and
     * percent is the average lesson percent capped at 100. It returns at once for a null db or a
     * negative id, and with no lessons the query yields no row, so cate_tbl is left unchanged.
     */
    public final void updateCateProgress(int cate_id) {
        if (db == null || cate_id < 0) return;
        int count_id = 0, sum_correct = 0, sum_star = 0, avg_percent = 0, sum_percent = 0;
        String sql = String.format(Locale.ENGLISH,
                "SELECT count(id) as count_id, cate_id, SUM(num_correct) as sum_correct, SUM(star) as sum_star, AVG(percent) as avg_percent, SUM(percent) as sum_percent  FROM lesson_tbl WHERE cate_id = %d GROUP BY cate_id ",
                cate_id
        );
        synchronized ("LibDB") {

            try {
                Cursor cursor = db.rawQuery(sql, null);
                // A new cursor starts before the first row, so moveToNext lands on it. Filtering
                // to one category and grouping by cate_id gives at most one row.
                if (cursor.moveToNext()) {
                    count_id = cursor.getInt(cursor.getColumnIndex("count_id"));
                    sum_correct = cursor.getInt(cursor.getColumnIndex("sum_correct"));
                    sum_star = cursor.getInt(cursor.getColumnIndex("sum_star"));
                    sum_percent = cursor.getInt(cursor.getColumnIndex("sum_percent"));
                    // AVG yields a real, which is read as a double and truncated. Example: lessons
                    // at 40, 70 and 95 average 68.33, which is stored as 68.
                    avg_percent = (int)cursor.getDouble(cursor.getColumnIndex("avg_percent"));
                    if(avg_percent>100) avg_percent=100;

                    ContentValues values = new ContentValues();
                    // id is set explicitly so that the fallback insert creates the category row
                    // under cate_id.
                    values.put("id", cate_id);
                    values.put("num_correct", sum_correct);
                    values.put("star", sum_star);
                    values.put("percent", avg_percent);
                    try {
                        // Upsert on id. An insert leaves name, local and url null, since only
                        // these four columns are supplied.
                        long updated = db.update("cate_tbl", values, "id = " + cate_id, null);
                        if(updated == 0) {
                            db.insert("cate_tbl", null, values);
                        }
                    } catch (Exception e) {
                        AppLogger.logException("LibDB", "updateCateProgress update\n" + e.toString(), context);
                    }
                }
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("LibDB", "updateCateProgress\n" + e.toString(), context);
            }
        }
    }


    // Returns the number of updated rows, or the new row id when inserted
    public final long saveGameWord(GameWordEntry gameWordEntry) {
        // A null entry returns 0, which differs from the -1 returned for a null db or a caught
        // exception.
        if (gameWordEntry == null) return 0;
        ContentValues values = new ContentValues();
        values.put("time_stamp", Integer.valueOf(timeStamp()));
        values.put("cate_id", Integer.valueOf(gameWordEntry.getCate_id()));
        values.put("lesson_id", Integer.valueOf(gameWordEntry.getLesson_id()));
        values.put("name", gameWordEntry.getName());
        values.put("local", gameWordEntry.getMean());
        values.put("pro", gameWordEntry.getPro());
        values.put("num_correct", Integer.valueOf(gameWordEntry.getNum_correct()));
        values.put("num_incorrect", Integer.valueOf(gameWordEntry.getNum_incorrect()));
        values.put("num_delta", Integer.valueOf(gameWordEntry.getNum_delta()));
        values.put("star", Integer.valueOf(gameWordEntry.getStar()));
        values.put("mp3", gameWordEntry.getMp3());

        synchronized ("LibDB") {
            if (db != null) {
                long result = -1;
                try {
                    String[] args = {"" + gameWordEntry.getCate_id(), "" + gameWordEntry.getLesson_id(), gameWordEntry.getName()};
                    // The three match columns form word_tbl's key, so at most one row is updated.
                    // When none is, the entry is inserted, and insert reports its own failure as
                    // -1.
                    result = this.db.update("word_tbl", values, "cate_id=? AND lesson_id=? AND name=?", args);
                    if(result == 0) {
                        result = this.db.insert("word_tbl", null, values);
                    }
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "addGameSpeakEntry\n" + e.toString(), context);
                }
                return result;
            }
            return -1;
        }
    }

    // return Id
    public final long insertWord(WordEntryBase wordEntryBase) {
        // A null entry returns 0, and a null db or a caught exception returns -1. The name column
        // comes from getWord(), the same value applyWordProgress matches on.
        if (wordEntryBase == null) return 0;
        ContentValues values = new ContentValues();
        values.put("time_stamp", Integer.valueOf(timeStamp()));
        values.put("cate_id", Integer.valueOf(wordEntryBase.getCate_id()));
        values.put("lesson_id", Integer.valueOf(wordEntryBase.getLesson_id()));
        values.put("name", wordEntryBase.getWord());
        values.put("local", wordEntryBase.getMean());
        values.put("pro", wordEntryBase.getPro());
        values.put("num_correct", Integer.valueOf(wordEntryBase.getNum_correct()));
        values.put("num_incorrect", Integer.valueOf(wordEntryBase.getNum_incorrect()));
        values.put("num_delta", Integer.valueOf(wordEntryBase.getNum_delta()));
        values.put("star", Integer.valueOf(wordEntryBase.getStar()));
        values.put("mp3", wordEntryBase.getMp3());

        synchronized ("LibDB") {
            if (db != null) {
                try {
                    // SQLiteDatabase.insert returns -1 rather than throwing when the row breaks a
                    // constraint, for example a word already stored under the same name, lesson
                    // and category.
                    return this.db.insert("word_tbl", null, values);
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "insertWordEntryBase\n" + e.toString(), context);
                }
            }
            return -1;
        }
    }

    // Returns the number of updated rows
    public final long updateWord(WordEntryBase wordEntryBase) {
        // A null entry returns 0, and a null db or a caught exception returns -1. A word with no
        // saved row updates nothing and returns 0, and it is not inserted.
        if (wordEntryBase == null) return 0;
        ContentValues values = new ContentValues();
        values.put("time_stamp", Integer.valueOf(timeStamp()));
        values.put("cate_id", Integer.valueOf(wordEntryBase.getCate_id()));
        values.put("lesson_id", Integer.valueOf(wordEntryBase.getLesson_id()));
        values.put("name", wordEntryBase.getWord());
        values.put("local", wordEntryBase.getMean());
        values.put("pro", wordEntryBase.getPro());
        values.put("num_correct", Integer.valueOf(wordEntryBase.getNum_correct()));
        values.put("num_incorrect", Integer.valueOf(wordEntryBase.getNum_incorrect()));
        values.put("num_delta", Integer.valueOf(wordEntryBase.getNum_delta()));
        values.put("star", Integer.valueOf(wordEntryBase.getStar()));
        values.put("mp3", wordEntryBase.getMp3());

        synchronized ("LibDB") {
            if (db != null) {
                try {
                    String[] args = {"" + wordEntryBase.getCate_id(), "" + wordEntryBase.getLesson_id(), wordEntryBase.getWord()};
                    // The key columns are also in values, so the matched row's key columns are
                    // rewritten with the same values they matched on.
                    return this.db.update("word_tbl", values, "cate_id=? AND lesson_id=? AND name=? ", args);
                } catch (Exception e) {
                    AppLogger.logException("LibDB", "updateWordEntryBase\n" + e.toString(), context);
                }
            }
            return -1;
        }
    }

    /**
     * After this runs, every method in the class takes its null-handle path, and no method here
     * opens the database again, so the instance does no further database work.
     */
    public final void closeDatabase() {
        synchronized ("LibDB") {
            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                AppLogger.logException("LibDB", "closeDatabase\n" + e.toString(), context);
            }
            // Cleared even when close threw, so later calls still take their null-handle paths.
            db = null;
        }
    }

}
