/*
 * Shows PlayEntry items as WordEntryView rows, using the list, level and editable state from
 * BasePlayAdapter. The constructor stores the entries and the two listeners. getView binds each
 * row to its entry, index and voice listener.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.elvetra.mexu.entry.PlayEntry;

import lesson.ui.WordEntryView;

import app.lesson.SpeechPlayFragment;
import app.voice.VoiceCallback;

import java.util.ArrayList;

public final class PlayItemAdapter extends BasePlayAdapter {
	Activity activity;
	SpeechPlayFragment.ResultListener callback;
	VoiceCallback listener;
	boolean flag;
	
	public PlayItemAdapter(Activity activity, ArrayList<PlayEntry> entries, boolean flag, int level, VoiceCallback listener, SpeechPlayFragment.ResultListener callback) {
		this.activity = activity;
		this.entries = entries;
		this.level = level;
		this.listener = listener;
		this.flag = flag;
		this.callback = callback;
	}
	
	@Override
	public View getView(int index, View v, ViewGroup parent) {
		PlayEntry entry = entries.get(index);
		WordEntryView view;
		if (v == null) {
			// editable, level, flag and callback are passed in only here. A recycled view keeps
			// the values it was created with, even if setEditable is called later.
			view = new WordEntryView(activity, flag, editable, level, callback);
		}
		else {
			view = (WordEntryView) v;
		}
		view.bind(entry, index, listener);
		return view;
	}
}
