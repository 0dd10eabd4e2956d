/*
 * Shows one practice word above its meaning; the constructor inflates the layout and binds the
 * entry, and bind can be called again to reuse the view for another entry.
 */
package app.ui.view;

import com.elvetra.mexu.R;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetra.libs.entry.WordEntryPractice;

public final class WordPracticeView extends LinearLayout {
    TextView wordView, meanView;

    public WordPracticeView(Context context, WordEntryPractice wordEntryPractice) {
        super(context);
        View inflate = View.inflate(context, R.layout.word_practice, this);
        this.wordView = inflate.findViewById(R.id.word);
        this.meanView = inflate.findViewById(R.id.mean);
        bind(wordEntryPractice);
    }

    public final void bind(WordEntryPractice wordEntry) {
        // Every underscore is removed before display, so "ap_ple" is shown as "apple".
        this.wordView.setText(wordEntry.getWord().replace("_", ""));
        this.meanView.setText(wordEntry.getMean());
    }
}
