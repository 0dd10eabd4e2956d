/*
 * The adapter keeps the caller's own list rather than a copy, so a delete here also shrinks the
 * list the history screen holds. The one piece of state is the deleting flag: play() and stop()
 * flip it and redraw, and getView reads it for every row it binds.
 */
package history;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ads.ChatDatabase;

import com.elvetra.mexu.R;

import java.util.ArrayList;

import model.HistoryItem;

/**
 * The saved conversations, newest first. The history screen's clear button toggles the delete mode
 * (play() on, stop() off): each row then shows a delete button, which removes the conversation from
 * chat.db and from the list.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<HistoryItem> items;
    /**
     * When true, every bound row shows its delete button; isPlaying() reports this flag.
     */
    private boolean deleting;

    public HistoryAdapter(Activity activity, ArrayList<HistoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public HistoryItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    public boolean isPlaying() {
        return deleting;
    }

    public void play() {
        deleting = true;
        // Redraws all rows so each one picks up the new delete button visibility.
        notifyDataSetChanged();
    }

    public void stop() {
        deleting = false;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the texts, visibility and listener of the item it showed
        // before, so every one of them is set again below.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.history_row, parent, false);
        final HistoryItem item = items.get(position);
        ((TextView) row.findViewById(R.id.history_partner)).setText(item.getPartner());
        ((TextView) row.findViewById(R.id.history_nation)).setText(item.getNation());
        ((TextView) row.findViewById(R.id.history_date)).setText(item.getDate());
        View delete = row.findViewById(R.id.history_delete);
        delete.setVisibility(deleting ? View.VISIBLE : View.GONE);
        // The listener is replaced on every bind, so a recycled row deletes the item it shows now.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatDatabase database = new ChatDatabase(activity);
                database.removeHistory(item);
                database.close();
                // Removes by object from the shared list, then redraws so the row disappears.
                items.remove(item);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
