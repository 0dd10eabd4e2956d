/*
 * Loads the whole history list from ChatDatabase into activity.historyItems off the UI thread,
 * then sends message 0 to activity.uiHandler to display it.
 */
package com.elvetra.libs.chat;

import app.ads.ChatDatabase;

final class HistoryLoadTask implements Runnable {
    final HistoryActivity activity;

    @Override
    public final void run() {
        this.activity.historyItems = new ChatDatabase(activity).getHistoryList();
        this.activity.uiHandler.sendEmptyMessage(0);
    }

    HistoryLoadTask(HistoryActivity paramHistoryActivity) {
        this.activity = paramHistoryActivity;
    }
}
