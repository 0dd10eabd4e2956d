/*
 * Callbacks for word check and play actions, position selection, progress and completion.
 */
package host;

import com.elvetra.libs.entry.EntryProWord;

public interface WordActionListener {
	boolean onWordChecked(EntryProWord word);
    void onWordPlayed(EntryProWord word);
    void onPositionSelected(int position);
    void onProgress(int progress);
    void onFinished();
}
