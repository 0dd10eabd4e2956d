/*
 * Lists words with their meanings, each row a WordItemView that shows the name and hides the
 * meaning line when it is empty. The adapter keeps its own copy of the word list, which setWords
 * replaces wholesale. Both new and recycled rows are bound to the word at their position.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.R;
import com.elvetra.libs.entry.EntryProWord;

import java.util.ArrayList;

public final class WordListAdapter extends BaseAdapter {
    private ArrayList<EntryProWord> words = new ArrayList<>();
    private Context context;

    public WordListAdapter(Context context, ArrayList<EntryProWord> list) {
        this.context = context;
        words.addAll(list);
    }

    /**
     * Clears and refills the same list object while holding the adapter's lock. The list view sees
     * the change once the adapter is notified.
     */
    public final synchronized void setWords(ArrayList<EntryProWord> list) {
        this.words.clear();
        this.words.addAll(list);
    }

    public final int getCount() {
        if (this.words == null)
            this.words = new ArrayList();
        return this.words.size();
    }

    public final Object getItem(int position) {
        // Valid positions run from 0 to size-1; anything else, such as -1 or size, gives null.
        if ((position < 0) || (position > -1 + this.words.size()))
            return null;
        return this.words.get(position);
    }

    public final long getItemId(int position){
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A position past the end returns a null row instead of throwing.
        if (position >= this.words.size())
            return null;
        EntryProWord entryProWord = this.words.get(position);

        WordItemView wordItemView;
        if (convertView == null)
        {
            // A new row binds in its constructor and bind below runs again. A recycled row must be
            // a WordItemView, or the cast throws.
            wordItemView = new WordItemView(this.context, entryProWord);
        } else {
            wordItemView = (WordItemView) convertView;
        }

        wordItemView.bind(entryProWord);

        return wordItemView;
    }

    public final boolean isEnabled(int position)
    {
        if (getCount() == 0)
            return false;
        return super.isEnabled(position);
    }

    public final class WordItemView extends LinearLayout {
        TextView nameView;
        TextView meanView;

        public WordItemView(Context context, EntryProWord entryProWord) {
            super(context);
            // Inflates with this layout as parent, so the returned view is this same LinearLayout
            // holding the item's children.
            View view = View.inflate(context, R.layout.layout_word_item, this);
            this.nameView = ((TextView)view.findViewById(R.id.layout_word_item_name));
            this.meanView = ((TextView)view.findViewById(R.id.layout_word_item_mean));
            bind(entryProWord);
        }

        public final void bind(EntryProWord entryProWord) {
            this.nameView.setText(entryProWord.getName());
            // Only the empty string hides the meaning; a null meaning throws here.
            if (entryProWord.getMean().equals("")) {
                this.meanView.setVisibility(View.GONE);
            } else{
                // Visibility is set both ways because a recycled row may have been hidden by a
                // previous word.
                this.meanView.setVisibility(View.VISIBLE);
                this.meanView.setText(entryProWord.getMean());
            }
        }
    }
}
