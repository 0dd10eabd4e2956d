/*
 * Runs on HistoryActivity's handler after HistoryLoadTask has filled historyItems. It shows the
 * clear-history control only when there are entries, binds a HistoryAdapter, makes each row open
 * HistoryDetailActivity with that entry's id, and hides the progress view.
 */
package com.elvetra.libs.chat;

import history.HistoryAdapter;
import model.HistoryItem;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class HistoryLoadedCallback implements Handler.Callback {
    final HistoryActivity activity;

    @Override
    public final boolean handleMessage(Message paramMessage) {
        // If the activity is closing, the views are left untouched.
        if (this.activity.isFinishing())
            return false;
        // With a null or empty list the clear control keeps its current visibility.
        if (this.activity.historyItems != null && this.activity.historyItems.size() > 0)
            this.activity.clearHistoryView.setVisibility(View.VISIBLE);
        this.activity.adapter = new HistoryAdapter(activity, this.activity.historyItems);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> param1AdapterView, View param1View, int param1Int, long param1Long) {
                // The item is looked up through whichever adapter is currently set, using the
                // clicked position.
                HistoryItem historyItem = ((HistoryAdapter)activity.listView.getAdapter()).getItem(param1Int);
                Intent intent = new Intent(activity, HistoryDetailActivity.class);
                intent.putExtra("id", historyItem.getId());
                activity.startActivity(intent);
            }
        });
        // 8 is View.GONE.
        this.activity.progressView.setVisibility(8);
        return false;
    }

    HistoryLoadedCallback(HistoryActivity paramHistoryActivity) {
        this.activity = paramHistoryActivity;
    }
}
