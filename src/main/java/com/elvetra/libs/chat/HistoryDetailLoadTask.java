/*
 * Loads the messages of activity.historyId from ChatDatabase into activity.detailItems on a
 * background thread, then wakes the activity's uiHandler to show them.
 */
package com.elvetra.libs.chat;

import app.ads.ChatDatabase;

final class HistoryDetailLoadTask implements Runnable {
    final HistoryDetailActivity activity;

    @Override
    public final void run() {
        this.activity.detailItems = new ChatDatabase(this.activity).getHistoryDetail(this.activity.historyId);
        // The list is assigned before this message is sent, so the handler sees the loaded data.
        this.activity.uiHandler.sendEmptyMessage(0);
    }

    HistoryDetailLoadTask(HistoryDetailActivity paramHistoryDetailActivity) {
        this.activity = paramHistoryDetailActivity;
    }
}
