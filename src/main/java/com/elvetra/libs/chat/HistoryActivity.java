/*
 * Shows the chat history in a ListView with an empty view and a back header. onCreate wires the
 * views, creates uiHandler on the main thread and then starts HistoryLoadTask on a new thread,
 * which reports back through HistoryLoadedCallback. The history_clear image switches the adapter
 * between play() and stop() through isPlaying(), and does nothing until an adapter exists.
 */
package com.elvetra.libs.chat;

import com.elvetra.libs.R;
import history.HistoryAdapter;
import model.HistoryItem;

import app.helper.AppUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class HistoryActivity extends Activity {
    HistoryAdapter adapter;
    Handler uiHandler;
    ArrayList<HistoryItem> historyItems;
    ImageView clearHistoryView;
    View progressView;
    ListView listView;

    @Override
    @SuppressLint({"NewApi"})
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 8 is Window.FEATURE_ACTION_BAR, requested before setContentView as the platform
        // requires; the bar is then hidden.
        getWindow().requestFeature(8);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        setContentView(R.layout.activity_chat_history);
        AppUtils.setDefaultStatusBar(this);
        findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                HistoryActivity.this.onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.header_title)).setText(R.string.title_history);
        this.listView = (ListView) findViewById(R.id.history_list);
        // The empty view appears while the list has no adapter or an empty one, so it covers the
        // time before loading finishes.
        this.listView.setEmptyView(findViewById(R.id.history_empty));
        this.clearHistoryView = (ImageView) findViewById(R.id.history_clear);
        this.progressView = findViewById(R.id.history_progress);
        this.clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A tap before any adapter exists has no effect.
                if (HistoryActivity.this.adapter != null) {
                    if (HistoryActivity.this.adapter.isPlaying()) {
                        HistoryActivity.this.adapter.stop();
                    } else {
                        HistoryActivity.this.adapter.play();
                    }
                }
            }
        });
        // Built on the main thread, so HistoryLoadedCallback runs there. It is assigned before
        // the loader thread starts, so that thread can reach it.
        this.uiHandler = new Handler(new HistoryLoadedCallback(this));
        // history is loaded on a background thread and reported back through the handler
        new Thread(new HistoryLoadTask(this)).start();
    }
}
