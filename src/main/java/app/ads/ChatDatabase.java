/*
 * Keeps chat conversations in the SQLite table log_tbl of chat.db, one row per conversation
 * holding partner, nation, date and the whole message list as a JSON array in the conversation
 * column. The constructor opens a writable database and ensures the table exists. getHistoryList
 * then reads summary rows newest first, getHistoryDetail turns one row's JSON back into
 * ChatMessage objects with Gson, and removeHistory deletes a row by id. The three data methods
 * share the database field, return an empty list or 0 when it is null, and log exceptions instead
 * of throwing them.
 */
package app.ads;

import app.helper.AppLogger;

import model.ChatMessage;
import model.HistoryItem;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import host.ExceptionText;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;

/**
 * 챗 DB.
 * HISTORY 대화목록 관리.
 */
public final class ChatDatabase extends SQLiteOpenHelper {

    /** DB Context. */
    private Context context;

    /** SQLite DB */
    private SQLiteDatabase database = null;

    /**
     * 생성자.
     * @param bContext 어플 Context
     */
    public ChatDatabase(Context bContext) {
        // Version 1 is passed, so onUpgrade only matters once this number is raised.
        super(bContext, "chat.db", null, 1);
        context = bContext;
        try {
            // If opening fails, database stays null and every data method falls back to its empty
            // result.
            database = getWritableDatabase();
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    new StringBuilder("ChatDB\n").append(e.toString()).toString(), context);
        }
        // Called directly as well as by SQLiteOpenHelper on first creation; the IF NOT EXISTS
        // clause makes the repeat call harmless, and a null database returns early.
        onCreate(database);
    }

    /**
     * HISTORY 에서, 대화 목록의 상세 정보 불러오기.
     * @param id 대화 기록 id
     * @return result 채팅 기록 목록
     */
    public final ArrayList<ChatMessage> getHistoryDetail(int id) {
        ArrayList<ChatMessage> result =
                new ArrayList<>();
        if (database == null) return result;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery
                    ("select * from log_tbl where id = "
                            + id, null);
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    ExceptionText.appendException(e, new StringBuilder("getHistoryDetail\n")), context);
        }
        String conv = null;
        // Only the first row is read; id is the primary key, so at most one row matches.
        if (cursor != null && cursor.moveToFirst()) {
            conv = cursor.getString
                    (cursor.getColumnIndex("conversation"));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // A missing row or a NULL conversation gives an empty list, not an error.
        if (conv == null) return result;
        Gson gson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(conv);
            for (int i = 0;
                 i < jsonArray.length();
                 i++) {
                // Each array element's toString is its JSON text, which Gson maps onto ChatMessage
                // fields.
                String parsed =
                        jsonArray.get(i).toString();
                ChatMessage message =
                        gson.fromJson(parsed,
                                ChatMessage.class);
                // A parse failure stops the loop but keeps earlier messages: if element 3 fails,
                // the list holds the first two.
                result.add(message);
            }
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    ExceptionText.appendException(e, new StringBuilder("getHistoryDetail\n")), context);
        }
        return result;
    }

    /**
     * HISTORY 용 대화 목록 불러오기.
     * @return result 채팅 기록 목록
     */
    public final ArrayList<HistoryItem> getHistoryList() {
        ArrayList<HistoryItem> result =
                new ArrayList<>();
        if (database == null) return result;
        Cursor cursor = null;
        try {
            // AUTOINCREMENT ids only grow, so descending id order lists the newest conversation
            // first.
            cursor = database.rawQuery
                    ("select * from log_tbl order by id DESC", null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt
                            (cursor.getColumnIndex("id"));
                    String date = cursor.getString
                            (cursor.getColumnIndex("date"));
                    String partner = cursor.getString
                            (cursor.getColumnIndex("partner"));
                    String nation = cursor.getString
                            (cursor.getColumnIndex("nation"));
                    cursor.getString
                            (cursor.getColumnIndex("conversation"));
                    // The constructor takes id, partner, date, nation, which is not the order the
                    // columns are read in.
                    HistoryItem item = new HistoryItem
                            (id, partner, date, nation);
                    result.add(item);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    ExceptionText.appendException(e, new StringBuilder("getHistoryList\n")), context);
        }
        // Closing after the catch means the cursor is released even when reading a row throws.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return result;
    }

    /**
     * DB 대화목록 삭제
     * @param item 삭제할 아이템
     * @return long 삭제 결과 (양수일때 성공)
     */
    @SuppressWarnings("UnusedReturnValue")
    public final long removeHistory(HistoryItem item) {
        if (database == null) return 0;
        if (item == null) return 0;
        long result = 0;
        try {
            // delete returns the number of rows removed, here 0 or 1 because id is unique;
            // Locale.ENGLISH keeps the id in ASCII digits.
            result = database.delete("log_tbl",
                    String.format (Locale.ENGLISH, "id=%d",
                            item.getId()), null);
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    ExceptionText.appendException(e, new StringBuilder("removeHistory\n")), context);
        }
        return result;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        if (db == null) return;
        try {
            db.execSQL
                    ("CREATE TABLE IF NOT EXISTS log_tbl"
                            + "(id INTEGER PRIMARY KEY   AUTOINCREMENT, "
                            + "partner TEXT, "
                            + "nation TEXT, "
                            + "date TEXT, "
                            + "conversation TEXT);");
        } catch (Exception e) {
            AppLogger.logException("ChatDB",
                    ExceptionText.appendException(e, new StringBuilder("onCreate\n")), context);
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db,
                          int oldVersion, int newVersion) {
    }
}
