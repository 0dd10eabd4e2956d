package com.elvetra.libs.entry_account;

import android.content.Context;

/**
 * An app's side of the cloud backup: what it uploads (a JSON text), how much practice a backup or
 * the device holds, and how a downloaded backup replaces the local data.
 */
public abstract class BaseBackupController {

    protected Context context;

    public BaseBackupController(Context context) {
        this.context = context;
    }

    /** Drops the local progress that a backup holds. */
    public abstract void clearAll();

    public abstract String getJsonBackup();

    public abstract int getPracticeValueFromJson(String json);

    public abstract int getPracticeValueFromLocal();

    /** Replaces the local progress with the backup's; updated is the backup's time. */
    public abstract void restore(String json, long updated);
}
