/*
 * Resolves the cached database path for a folder name and version. dbPath stays null when
 * StorageUtil.findCacheFile finds no file named sqlite_<name>_v<version>.db in game/<name>.
 */
package com.elvetra.mexu.gamecenter;

import app.helper.StorageUtil;

import android.content.Context;

import java.io.File;

public final class GameDbLocator {
    protected String dbPath;

    public GameDbLocator(Context context, String folderName, int v) {
        final File cacheFile = StorageUtil.findCacheFile(context, "game" + File.separator + folderName, "sqlite_" + folderName + "_v" + v + ".db");
        if (cacheFile != null) {
            dbPath = cacheFile.getAbsolutePath();
        }
    }
}
