/*
 * Runs one conversation step for a word, unless the session token has changed since the task was
 * made. If the word's getCharacter() is 1 and a callback is given, the word is marked recording
 * and checked instead of played; otherwise its audio plays with the callback.
 */
package com.dordalia;

import com.elvetra.libs.entry.EntryProWord;
import host.OnFinishCallback;

final class ConversationWordTask implements Runnable
{
	final ActivityProConversation conversation;

	final EntryProWord word;
	final OnFinishCallback callback;

	int token;

	ConversationWordTask(ActivityProConversation conversation, EntryProWord word,
			OnFinishCallback callback)
	{
		this.conversation = conversation;
		this.word = word;
		this.callback = callback;
		this.token = conversation.sessionToken;
	}

	@Override
	public void run()
	{
		if (token != conversation.sessionToken)
			return;

		if (word.getCharacter() == 1
				&& callback != null)
		{
			word.setRecording(true);
			conversation.wordAdapter.notifyDataSetChanged();

			conversation.onWordChecked(word);
		}
		else
		{
			conversation.playWordAudio(word, callback);
		}
	}
}
