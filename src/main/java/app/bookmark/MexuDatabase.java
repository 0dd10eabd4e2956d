/*
 * Reads a read-only SQLite content file, picked by the app language, and turns its topic, lesson,
 * word and lesson_detail rows into entry objects for the UI and player. The constructor opens the
 * connection once, and each query method uses it. If the context was null, the file is missing or
 * the open failed, every query returns an empty list, a blank entry or zero. Translated text, and
 * lesson-detail times, are passed through ContentParser with a row-related id and configValue.
 * mergeEntries is a static pass over lesson-detail entries that joins consecutive lines and widens
 * their time windows.
 */
package app.bookmark;

import app.helper.AppLogger;

import util.DatabaseNameHelper;

import text.ContentParser;

import app.data.AppPrefs;

import app.helper.StorageUtil;

import host.ExceptionText;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.LevelEntry;
import com.elvetra.mexu.entry.PlayEntry;
import com.elvetra.mexu.entry.TopicEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public final class MexuDatabase {
    /**
     * Set only when the constructor gets a non-null context; it is used for preferences, the
     * translation check and error logging.
     */
    protected Context context;
    /**
     * Stays null when the file is missing or opening fails, and close resets it to null; every
     * query method checks it first.
     */
    private SQLiteDatabase database = null;
    /**
     * Read from resources once per instance and passed unchanged to each ContentParser call,
     * together with the row-related id.
     */
    private int configValue;

    public MexuDatabase(Context mcontext) {
        // With a null context nothing is initialised, so database stays null and every query
        // method takes its empty-result path.
        if (mcontext == null) {
            return;
        }
        context = mcontext;
        configValue = context.getResources().getInteger(R.integer.config_shift_pattern);
        File file = getDatabaseFile(context);
        if (file != null) {
            try {
                // Opened read-only, and without localized collators, so this class can only read;
                // the open fails if the file is not a readable SQLite database, which is logged
                // and leaves database null.
                database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("openDatabase\n")), context);
            }
        }
    }

    /**
     * Builds a new list of copies, so the input entries are not modified. The first entry is
     * always copied unchanged. A later entry whose gender differs from the gender argument absorbs
     * every directly following entry with the same gender and person: their names and meanings are
     * appended with spaces, and the entry takes the last one's end time. The outer index skips
     * past the absorbed entries. Example with gender 1: B(g2,"y",1000–2000) followed by
     * C(g2,"y",2000–3000) becomes "B C" spanning 1000–3000.
     */
    public static ArrayList<PlayEntry> mergeEntries(ArrayList<PlayEntry> words, int gender) {
        ArrayList<PlayEntry> newWords = new ArrayList<>();
        for (int i = 0; i < words.size(); i++) {
            PlayEntry word;
            if (i == 0) {
                word = new PlayEntry(words.get(0));
            } else if (words.get(i).getGender() != gender) {
                word = new PlayEntry(words.get(i));
                for (; i < words.size() - 1; i++) {
                    PlayEntry seconWord = words.get(i + 1);
                    // Compares against the merged word's own gender, not the gender argument, so a
                    // run ends at the first change of speaker or gender.
                    if (word.getGender() == seconWord.getGender() && word.getPerson().equals(seconWord.getPerson())) {
                        word.setName(word.getName() + " " + seconWord.getName());
                        word.setMean(word.getMean() + " " + seconWord.getMean());
                        word.setEndTime(seconWord.getEndTime());
                    } else {
                        break;
                    }
                }
            } else {
                word = new PlayEntry(words.get(i));
            }
            // Every output entry is widened by 100 before and 50 after; the merged "B C" example
            // becomes 900–3050.
            word.setStartTime(word.getStartTime() - 100);
            word.setEndTime(word.getEndTime() + 50);
            newWords.add(word);
        }
        return newWords;
    }

    /**
     * The file name comes from the current language code, and StorageUtil looks it up under the
     * "data" folder; a null result makes the constructor skip opening.
     */
    public static File getDatabaseFile(Context mcontext) {
        /**
         * Get path database
         */
        File file = null;
        // String literals are interned, so every caller that synchronizes on this literal shares
        // one process-wide lock for the lookup.
        synchronized ("MexuDB") {
            String pathFobalder = "data";
            file = StorageUtil.findCacheFile(mcontext, pathFobalder, DatabaseNameHelper.getDatabaseName(AppPrefs.getCodeLanguage(mcontext)));
        }
        return file;
    }

    /** Closes this instance's connection. */
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Creates a new instance, which opens its own connection through the constructor, then closes
     * that connection. The result reports whether that new connection was open before the close. A
     * connection held by another instance is not touched.
     */
    public static boolean closeDatabase(Context mContext) {
        /**
         * Close database
         */
        MexuDatabase database = new MexuDatabase(mContext);
        boolean dbOpen = database.database != null && database.database.isOpen();
        if (database.database != null) {
            try {
                database.database.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("closeDatabase\n")), database.context);
            }
            database.database = null;
        }
        return dbOpen;
    }

    /**
     * Returns 0 both when no database is open and when the query fails, so a caller cannot tell
     * those cases from a topic with no lessons.
     */
    public int getLessonCount(int idTopic) {
        int count = 0;
        if (database == null) {
            return 0;
        }
        try {
            Cursor cursor = database.rawQuery("select count(*) from lesson where topic_id = " + idTopic, null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getSizeLessonList\n")), context);
        }
        return count;
    }

    /**
     * Loads all topics sorted by level, then weight descending, and links each topic to the next
     * one in that order. It then groups them into one LevelEntry per distinct level, ascending,
     * with each LevelEntry's id taken from its topics' level. Returns an empty list when no
     * database is open or no topic rows were read.
     */
    public ArrayList<LevelEntry> getLevelList() {
        ArrayList<LevelEntry> levels = new ArrayList<>();
        ArrayList<TopicEntry> topics = new ArrayList<>();
        if (database == null) {
            return levels;
        }
        Cursor topicCursor = null;
        try {
            topicCursor = database.rawQuery("SELECT * FROM topic order by level asc, weight desc", null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getTopicList rawQuery\n")), context);
        }
        if (topicCursor != null) {
            while (topicCursor.moveToNext()) {
                TopicEntry topic = new TopicEntry();
                int id = topicCursor.getInt(topicCursor.getColumnIndex("id"));
                topic.setId(id);
                topic.setEn(topicCursor.getString(topicCursor.getColumnIndex("en")).trim());
                // Without a translation for the current language, the English name is used as the
                // local name; otherwise the stored local name is decoded with the topic id.
                if (!DatabaseNameHelper.hasTranslation(context)) {
                    topic.setLocal(topic.getEn());
                } else {
                    topic.setLocal(ContentParser.decode(topicCursor.getString(topicCursor.getColumnIndex("local")), id, configValue));
                }
                topic.setLevel(topicCursor.getInt(topicCursor.getColumnIndex("level")));
                topic.setCharacter(topicCursor.getInt(topicCursor.getColumnIndex("character")));
                topic.setGenderDefault(topicCursor.getInt(topicCursor.getColumnIndex("gender_default")));
                // Prefixing "FF" makes the colour fully opaque. The value is parsed as a long
                // because, for example, "FF336699" exceeds the int range. The cast then keeps the
                // 32-bit ARGB pattern as a negative int.
                topic.setColor((int) Long.parseLong("FF" + topicCursor.getString(topicCursor.getColumnIndex("color_android")).trim(), 16));
                topics.add(topic);
            }
        }
        if (topicCursor != null) {
            try {
                topicCursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getTopicList close cursor\n")), context);
            }
        }
        if (topics.size() == 0) {
            return levels;
        }
        // Builds the next-topic chain in query order, crossing level boundaries; the last topic
        // gets -1.
        for (int i = 0; i < topics.size(); i++) {
            int nextTopic = i + 1;
            if (nextTopic == topics.size()) {
                topics.get(i).setIdTopicNext(-1);
            } else {
                topics.get(i).setIdTopicNext(topics.get(nextTopic).getId());
            }
        }
        // Topics are moved out of the list as they are grouped, so keep the original count
        int size = topics.size();
        int index = 0;
        int level = 1;
        // Each pass moves every topic of the current level into a new group and counts it in
        // index. If a pass finds none, level jumps to the level of the first remaining topic,
        // which is the lowest because of the sort order. Example with levels 1, 1, 3: the first
        // pass groups two topics, then level 2 finds nothing and jumps to 3, and the third topic
        // is grouped. The loop ends when index reaches the original count.
        while (index < size) {
            ArrayList<TopicEntry> newTopics = new ArrayList<>();

            for (int i = 0; i < topics.size(); i++) {
                TopicEntry topic = topics.get(i);
                if (topic.getLevel() == level) {
                    newTopics.add(topic);
                    // The removal shifts the next topic into slot i, so i is stepped back so that
                    // topic is not skipped.
                    topics.remove(i);
                    i--;
                    index++;
                }
                if (topics.size() == 0) {
                    break;
                }
            }
            LevelEntry levelEntry = new LevelEntry();
            if (newTopics.size() > 0) {
                levelEntry.setTopicList(newTopics);
                levelEntry.setId(newTopics.get(0).getLevel());
                levels.add(levelEntry);
                level++;
            } else {
                level = topics.get(0).getLevel();
            }
        }
        return levels;
    }

    /**
     * Lessons come in descending weight order. Each lesson inherits the topic's colour, id, level
     * and character. Each lesson's next_lesson_id points to the lesson that follows it in this
     * order, and the last lesson's field is not set here.
     */
    public ArrayList<LessonEntry> getLessonList(TopicEntry topic) {
        ArrayList<LessonEntry> lessons = new ArrayList<>();
        if (database == null) {
            return lessons;
        }
        String query = String.format(Locale.ENGLISH, "SELECT * FROM lesson WHERE topic_id=%d order by weight desc", topic.getId());
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLessonList rawQuery\n")), context);
        }
        if (cursor != null) {
            LessonEntry preEntry = null;
            while (cursor.moveToNext()) {
                LessonEntry entry = new LessonEntry();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                entry.setColor(topic.getColor());
                entry.setId(id);
                entry.setEn(cursor.getString(cursor.getColumnIndex("en")).trim());
                entry.setFileName(cursor.getString(cursor.getColumnIndex("file_audio")).trim());
                entry.setDes(cursor.getString(cursor.getColumnIndex("description")).trim());
                if (!DatabaseNameHelper.hasTranslation(context)) {
                    entry.setDes_local(entry.getDes());
                    entry.setLocal(entry.getEn());
                } else {
                    // A decode or read failure is swallowed, which leaves only that lesson's local
                    // description unset; the lesson itself is still added.
                    try {
                        entry.setDes_local(ContentParser.decode(cursor.getString(cursor.getColumnIndex("description_local")).trim(), id, configValue));
                    } catch (Exception e) {
                    }
                    try {
                        entry.setLocal(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")).trim(), id, configValue));
                    } catch (Exception e) {
                    }
                }
                entry.setCate_id(topic.getId());
                entry.setLevel(topic.getLevel());
                entry.setCharacter(topic.getCharacter());
                lessons.add(entry);
                // The previous entry is linked only after the current row's id is known, which is
                // what builds the forward chain.
                if (preEntry != null) {
                    preEntry.setNext_lesson_id(id);
                }
                preEntry = entry;
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLessonList close cursor\n")), context);
            }
        }
        return lessons;
    }

    /**
     * Returns a blank LessonEntry when no database is open or no row has this id, so callers
     * should check its fields rather than expect null.
     */
    public LessonEntry getLesson(int id) {
        LessonEntry lessonEntry = new LessonEntry();
        if (database == null) {
            return lessonEntry;
        }
        String query = String.format(Locale.ENGLISH, "SELECT * FROM lesson WHERE id=%d", id);
        String locale = AppPrefs.getCodeLanguage(context);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLesson rawQuery\n")), context);
        }
        if (cursor != null && cursor.moveToFirst()) {
            lessonEntry.setId(id);
            lessonEntry.setEn(cursor.getString(cursor.getColumnIndex("en")).trim());
            lessonEntry.setFileName(cursor.getString(cursor.getColumnIndex("file_audio")).trim());
            // Chooses English from the stored language code "other", not from
            // DatabaseNameHelper.hasTranslation as the list methods do.
            if (locale.equals("other")) {
                lessonEntry.setLocal(lessonEntry.getEn());
            } else {
                try {
                    lessonEntry.setLocal(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")).trim(), id, configValue));
                } catch (Exception e) {
                }
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLesson close cursor\n")), context);
            }
        }
        return lessonEntry;
    }

    /**
     * Word meanings here are decoded with the lesson id, which matches getWord and getWordsOfLevel
     * using the row's lesson_id column. Rows come back in id order.
     */
    public ArrayList<PlayEntry> getWordsByTopicLesson(int idTopic, int idLesson) {
        ArrayList<PlayEntry> words = new ArrayList<>();

        if (database == null) {
            return words;
        }
        String local = AppPrefs.getCodeLanguage(context);
        String query = String.format(Locale.ENGLISH, "SELECT * FROM word_new WHERE topic_id=%d AND lesson_id=%d  order by id asc", idTopic, idLesson);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWordContextList rawQuery\n")), context);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PlayEntry word = new PlayEntry();
                word.setId(cursor.getInt(cursor.getColumnIndex("id")));
                word.setName(cursor.getString(cursor.getColumnIndex("en")).trim());
                // With the language code "other", the meaning repeats the English word instead of
                // being decoded.
                if (local.equals("other")) {
                    word.setMean(word.getName());
                } else {
                    word.setMean(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")).trim(), idLesson, configValue));
                }
                words.add(word);
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWordContextList close cursor\n")), context);
            }
        }
        return words;
    }

    /**
     * Returns a blank PlayEntry when no database is open or no row matches; the decode key is read
     * from the row's own lesson_id.
     */
    public PlayEntry getWord(int idWord) {
        PlayEntry word = new PlayEntry();
        if (database == null) {
            return word;
        }
        String local = AppPrefs.getCodeLanguage(context);
        String query = String.format(Locale.ENGLISH, "SELECT * FROM word_new WHERE id=%d", idWord);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWord rawQuery\n")), context);
        }
        if (cursor != null && cursor.moveToFirst()) {
            word.setId(idWord);
            word.setName(cursor.getString(cursor.getColumnIndex("en")).trim());
            if (local.equals("other")) {
                word.setMean(word.getName());
            } else {
                word.setMean(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")).trim(), cursor.getInt(cursor.getColumnIndex("lesson_id")), configValue));
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWord close cursor\n")), context);
            }
        }
        return word;
    }

    /**
     * Collects every word row of one level in id order across all lessons, decoding each meaning
     * with that row's lesson_id.
     */
    public ArrayList<PlayEntry> getWordsOfLevel(int level) {
        ArrayList<PlayEntry> words = new ArrayList<>();
        if (database == null) {
            return words;
        }
        String local = AppPrefs.getCodeLanguage(context);
        String query = String.format(Locale.ENGLISH, "SELECT * FROM word_new WHERE level=%d order by id asc", level);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWordOfLevel rawQuery\n")), context);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PlayEntry word = new PlayEntry();
                word.setId(cursor.getInt(cursor.getColumnIndex("id")));
                word.setName(cursor.getString(cursor.getColumnIndex("en")).trim());
                if (local.equals("other")) {
                    word.setMean(word.getName());
                } else {
                    word.setMean(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")).trim(), cursor.getInt(cursor.getColumnIndex("lesson_id")), configValue));
                }
                words.add(word);
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getWordOfLevel close cursor\n")), context);
            }
        }
        return words;
    }

    /**
     * Reads the timed lines of one lesson in id order; cateId is only copied onto each entry.
     * Translated text and both times are decoded with the lesson id.
     */
    public ArrayList<PlayEntry> getLessonDetails(int lessonId, int cateId) {
        ArrayList<PlayEntry> playEntries = new ArrayList<>();
        if (database == null) {
            return playEntries;
        }
        String query = String.format(Locale.ENGLISH, "SELECT * FROM lesson_detail WHERE parent=%d order by id asc", lessonId);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(query, null);
        } catch (Exception e) {
            AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLessonDetail rawQuery\n")), context);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PlayEntry entry = new PlayEntry();
                entry.setId(cursor.getInt(cursor.getColumnIndex("id")));
                entry.setLesson_id(lessonId);
                entry.setName(cursor.getString(cursor.getColumnIndex("en")).trim());
                if (!DatabaseNameHelper.hasTranslation(context)) {
                    // Without a translation the meaning is left empty rather than repeating the
                    // English text, unlike the other list methods.
                    entry.setMean("");
                } else {
                    entry.setMean(ContentParser.decode(cursor.getString(cursor.getColumnIndex("local")), lessonId, configValue).trim());
                }
                entry.setPerson(cursor.getString(cursor.getColumnIndex("person")).trim());
                // Times are stored encoded and turned into numbers by ContentParser.decodeTime;
                // mergeEntries later shifts these numbers by 100 and 50.
                entry.setStartTime(ContentParser.decodeTime(cursor.getString(cursor.getColumnIndex("time_start")), lessonId, configValue));
                entry.setEndTime(ContentParser.decodeTime(cursor.getString(cursor.getColumnIndex("time_end")), lessonId, configValue));
                entry.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
                entry.setCate_id(cateId);
                playEntries.add(entry);
            }
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                AppLogger.logException("MexuDB", ExceptionText.appendException(e, new StringBuilder("getLessonDetail close cursor\n")), context);
            }
        }
        // Re-stores the first entry's start time and the last entry's end time with their own
        // values.
        if (playEntries.size() > 0) {
            PlayEntry firstEntry = playEntries.get(0);
            firstEntry.setStartTime(firstEntry.getStartTime());
            PlayEntry lastEntry = playEntries.get(playEntries.size() - 1);
            lastEntry.setEndTime(lastEntry.getEndTime());
        }
        return playEntries;
    }
}
