/*
 * Binds a word to a finish callback, so that when playback ends the activity's onWordPlayed
 * receives that word.
 */
package com.dordalia;

import com.elvetra.libs.entry.EntryProWord;
import host.OnFinishCallback;

final class WordCallback implements OnFinishCallback
{
	final EntryProWord word;
	final ActivityPro activity;

	WordCallback(ActivityPro activity, EntryProWord word)
	{
		this.activity = activity;
		this.word = word;
	}

	@Override
	public void onFinish()
	{
		activity.onWordPlayed(word);
	}
}
