/*
 * Background task that ensures a game's word database is cached and then reads all its words. If
 * the versioned sqlite file is not found, doInBackground downloads a zip into the game's cache
 * folder, checks it with entriesStayInside, extracts it and deletes it. GameDbLocator then finds
 * the database file, and every row of its word table becomes a GameWordEntryForTest. onPostExecute
 * posts the result to the handler: a list, or null when the database could not be opened or
 * queried.
 */
package com.elvetra.mexu.gamecenter;

import app.helper.StorageUtil;
import zip.ZipExtractor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.exception.ZipException;

public final class GameDbDownloadTask extends AsyncTask<String, Integer, Object> {
    private Activity activity;
    private Handler handler;
    private String url;
    private GameInfo gameInfo;

    GameDbDownloadTask(Activity activity, Handler handler, GameInfo gameInfo) {
        super();
        this.activity = activity;
        this.handler = handler;
        this.gameInfo = gameInfo;
        this.url = "http://api.example/v1/game/sqlite?key=YOUR_API_KEY&id=" + gameInfo.id;
    }

    @Override
    protected final Object doInBackground(String... urls) {
        // The label lets a failed download leave this block and go straight to the database lookup
        // below.
        download:
        if (StorageUtil.findCacheFile(this.activity, "game" + File.separator + this.gameInfo.id, "sqlite_" + this.gameInfo.id + "_v" + this.gameInfo.dbVersion + ".db") == null) {
            File f = StorageUtil.createCacheFile(this.activity, "game" + File.separator + this.gameInfo.id, "dataz.zip");
            InputStream input = null;
            OutputStream output = null;
            try {
                URL url = new URL(this.url);
                input = new BufferedInputStream(url.openStream());
                output = new FileOutputStream(f.getAbsolutePath());
                // 8 KB copy buffer; read returns -1 at the end of the stream.
                byte data[] = new byte[1024 * 8];
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop when the task is cancelled
                    if (isCancelled()) {
                        break;
                    }
                    output.write(data, 0, count);
                }
                // The finally block closes both streams again, and any IOException it gets from
                // that is ignored.
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                // a failed download skips extraction and keeps the file
                break download;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }
            // The extraction destination is game/<id> under the folder returned by
            // StorageUtil.getMaxWritableFolder.
            File folder = StorageUtil.getMaxWritableFolder(this.activity);
            String destination = folder.getAbsolutePath() + File.separator + "game" + File.separator + this.gameInfo.id;
            try {
                // Extraction runs only when every entry resolves inside the destination. Otherwise
                // the archive is left unextracted and then deleted.
                if (entriesStayInside(f, new File(destination))) {
                    ZipExtractor extractor = new ZipExtractor(f);
                    extractor.extract(destination);
                }
            } catch (ZipException e) {

            }
            // The zip is deleted whether it was extracted or refused, but not after a download
            // exception, which breaks out above.
            f.delete();
        }

        // The lookup runs after any download, so a database produced by the extraction is found
        // here. dbPath stays null if the file is still absent.
        GameDbLocator locator = new GameDbLocator(this.activity, this.gameInfo.id, this.gameInfo.dbVersion);
        String gameId = this.gameInfo.id;
        ArrayList<GameWordEntryForTest> wordEntries = new ArrayList<>();


        SQLiteDatabase db = null;

        if (locator.dbPath != null) {
            synchronized ("com.elvetra.mexu.gamecenter.m") {
                db = SQLiteDatabase.openDatabase(locator.dbPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            }
        }
        // The handler receives null rather than an empty list when no database could be opened.
        if (db == null) {
            wordEntries = null;
        } else {
            Cursor cur = null;
            String query = String.format(Locale.ENGLISH, "SELECT * FROM word");
            synchronized ("com.elvetra.mexu.gamecenter.m") {
                try {
                    cur = db.rawQuery(query, null);
                } catch (Exception e) {
                    // A failing query leaves cur null. The loop is then skipped, the finally block
                    // closes db, and null is returned.
                    wordEntries = null;
                }
                try {
                    if (cur != null) {
                        while (cur.moveToNext()) {
                            GameWordEntryForTest word = new GameWordEntryForTest(gameId);
                            word.setId(cur.getInt(cur.getColumnIndex("id")));
                            word.setName(cur.getString(cur.getColumnIndex("word")).trim());
                            word.setMp3(cur.getString(cur.getColumnIndex("audio")).trim());
                            String means = cur.getString(cur.getColumnIndex("means"));
                            // A null means column falls back to the word itself.
                            word.setMean(means == null ? word.getName() : means.trim());
                            wordEntries.add(word);
                        }
                    }
                } finally {
                    // The cursor and the database are closed whether reading succeeds or throws.
                    if (cur != null) {
                        try {
                            cur.close();
                        } catch (Exception e) {
                        }
                    }
                    try {
                        db.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return wordEntries;
    }


    /**
     * Resolves each entry name against dest canonically and returns false as soon as one lands
     * outside. For example, with dest /c/game/42 an entry ../x resolves to /c/game/x, which
     * neither equals the root nor starts with /c/game/42/, so the result is false. The trailing
     * separator in base stops /c/game/421 counting as inside /c/game/42. An unreadable archive
     * also gives false.
     */
    private static boolean entriesStayInside(File zip, File dest) {
        java.util.zip.ZipFile zipFile = null;
        try {
            String root = dest.getCanonicalPath();
            String base = root + File.separator;
            zipFile = new java.util.zip.ZipFile(zip);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String path = new File(dest, entries.nextElement().getName()).getCanonicalPath();
                if (!path.equals(root) && !path.startsWith(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The result goes to the handler as msg.obj: the word list, or null.
        Message msg = new Message();
        msg.obj = result;
        handler.sendMessage(msg);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
