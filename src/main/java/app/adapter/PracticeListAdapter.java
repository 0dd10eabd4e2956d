/*
 * Shows practice words in a list view, one WordPracticeView per row, from the adapter's own copy
 * of the list given to the constructor or to setItems. Both newly created and recycled rows are
 * bound to the entry at their position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.ui.view.WordPracticeView;

import com.elvetra.libs.entry.WordEntryPractice;

import java.util.ArrayList;
import java.util.List;

public final class PracticeListAdapter extends BaseAdapter {
    Context context;
    ArrayList items = new ArrayList();

    public PracticeListAdapter(Context context, List<WordEntryPractice> list) {
        this.context = context;
        // Copies the elements, so later changes to the caller's list are not seen; a null list
        // throws here.
        this.items.addAll(list);
    }

    /**
     * Replaces the contents in place. The adapter must then be notified of the change for the list
     * view to redraw.
     */
    public final void setItems(List<WordEntryPractice> list) {
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public final int getCount() {
        // Recreates the list if the field was set to null, so the count becomes 0 instead of
        // throwing.
        if (this.items == null)
            this.items = new ArrayList();
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions give null instead of throwing: with 3 items, positions 0 to 2
        // return entries and 3 returns null.
        if ((position < 0) || (position > -1 + this.items.size())) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position){
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WordEntryPractice practice = (WordEntryPractice)this.items.get(position);
        WordPracticeView practiceView = null;
        if (convertView == null) {
            // The constructor already receives the entry, and bind below sets it again for both
            // new and recycled rows.
            practiceView = new WordPracticeView(this.context, practice);
        } else {
            practiceView = (WordPracticeView)convertView;
        }
        practiceView.bind(practice);
        return practiceView;
    }

    @Override
    public final boolean isEnabled(int position) {
        if (getCount() == 0) {
            return false;
        }
        return super.isEnabled(position);
    }
}
