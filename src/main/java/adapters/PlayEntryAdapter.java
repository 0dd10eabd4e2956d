/*
 * Shows PlayEntry items as PlayEntryView rows. Each row is bound with its entry, a flag saying
 * whether its index is at or before lastIndex, and the show-local preference. The preference is
 * read at construction and again on every notifyDataSetChanged.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvetra.mexu.entry.PlayEntry;

import lesson.ui.PlayEntryView;

import app.prefs.AppPreferences;

import java.util.ArrayList;

public final class PlayEntryAdapter extends BaseAdapter {
    ArrayList<PlayEntry> entries2 = new ArrayList<PlayEntry>();
    Activity activity;
    int style;
    int flag;
    /**
     * Starts at -2 so that no valid index is <= lastIndex, and every row gets false until
     * setLastIndex is called.
     */
    int lastIndex = -2;
    boolean enabled = false;

    public PlayEntryAdapter(Activity activity2, ArrayList<PlayEntry> entries, int flag) {
        this.activity = activity2;
        this.entries2 = entries;
        this.flag = flag;
        enabled = AppPreferences.isShowLocal(activity2);
    }

    @Override
    public View getView(int index, View v, ViewGroup parent) {
        PlayEntryView view;
        if (v == null) {
            // style and flag only take effect when a new view is created. Calling setStyle later
            // does not change rows that are recycled.
            view = new PlayEntryView(activity, style, flag);
        } else {
            view = (PlayEntryView) v;
        }
        PlayEntry entry = entries2.get(index);
        // With lastIndex 3, rows 0 to 3 are bound with true and row 4 onward with false.
        view.bind(index <= lastIndex, enabled, entry);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reads the preference again before the rows rebind, so a changed setting shows on the
        // next refresh.
        enabled = AppPreferences.isShowLocal(activity);
        super.notifyDataSetChanged();
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    @Override
    public int getCount() {
        return entries2.size();
    }

    @Override
    public Object getItem(int position) {
        return entries2.get(position);
    }

    @Override
    public long getItemId(int position) {
        return entries2.get(position).getId();
    }

}
