/*
 * Adapts a list of EntryProWord objects for an adapter view, reusing WordItemView rows in getView
 * and binding each one with the shared showMeaning flag. The row at selectedPosition gets its name
 * in the sky_blue resource color and every other row gets white. Bulk helpers walk the whole list
 * to rebuild display names, clear favorites (saving each changed word) or turn recording off.
 * setShowMeaning and setSelectedPosition only store values, so the caller must refresh the list to
 * see them.
 */
package host;

import com.elvetra.mexu.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dordalia.WordItemView;
import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;
import java.util.Iterator;

public final class WordListAdapter extends BaseAdapter {

	private ArrayList<EntryProWord> words;
	private Activity activity;
	private boolean showMeaning = true;
	private int selectedPosition = -1;
	private int highlightColor;

	public WordListAdapter(Activity activity, ArrayList<EntryProWord> words) {
		this.activity = activity;
		this.words = words;
		highlightColor = activity.getResources().getColor(R.color.sky_blue);
	}

	public final void rebuildDisplayNames(int type) {
		Iterator<EntryProWord> it = this.words.iterator();
		while (it.hasNext()) it.next().buildDisplayName(type);
	}

	public final void clearFavorites() {
		if (this.words == null) return;
		Iterator<EntryProWord> it = this.words.iterator();
		while (it.hasNext()) {
			EntryProWord word = it.next();
			if (word.isFavorite()) {
				word.setFavorite(false);
				word.updateItSelfToFavDB(this.activity);
			}
		}
	}

	public final void stopRecording() {
		if (this.words == null) return;
		Iterator<EntryProWord> it = this.words.iterator();
		while (it.hasNext()) it.next().setRecording(false);
		notifyDataSetChanged();
	}

	public final int getCount() {
		// A null list is replaced by an empty one here, so it reports zero rows and later calls
		// see an empty list.
		if (this.words == null) this.words = new ArrayList<EntryProWord>();
		return this.words.size();
	}

	public final Object getItem(int position) {
		return words.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		EntryProWord it = words.get(position);
		WordItemView viewWord;
		if (convertView == null) {
			viewWord = new WordItemView(activity);
		} else {
			// The cast relies on recycled rows being views that this method returned, which are
			// always WordItemView.
			viewWord = (WordItemView) convertView;
		}
		viewWord.bind(it, position, showMeaning);
		if (this.selectedPosition == position) {
			viewWord.setNameColor(highlightColor);
		} else {
			viewWord.setNameColor(0xFFFFFFFF);
		}
		return viewWord;
	}

	public final boolean isEnabled(int position) {
		if (this.getCount() == 0) return false;
		return super.isEnabled(position);
	}

	public final void setShowMeaning(final boolean show) {
		this.showMeaning = show;
	}

	public final void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}
}
