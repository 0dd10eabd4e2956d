/*
 * Base for adapters that serve a list of PlayEntry items: the count, item and id all come from the
 * shared entries list. Subclasses fill entries, level and editable, and supply getView.
 */
package adapters;

import android.widget.BaseAdapter;

import com.elvetra.mexu.entry.PlayEntry;

import java.util.ArrayList;

public abstract class BasePlayAdapter extends BaseAdapter {
	ArrayList<PlayEntry> entries = new ArrayList<PlayEntry>();
	int level;
	boolean editable = false;
	
	public final void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	@Override
	public final int getCount() {
		return entries.size();
	}

	@Override
	public final Object getItem(int position) {
		return entries.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Returns the entry's own id rather than its position.
		return entries.get(position).getId();
	}

}
