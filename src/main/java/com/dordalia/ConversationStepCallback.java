/*
 * Moves a conversation on to its next word when a step finishes, or ends it. It captures the
 * session token when created and ignores the call if the token has changed since.
 */
package com.dordalia;

import host.OnFinishCallback;

final class ConversationStepCallback implements OnFinishCallback
{
	final ActivityProConversation conversation;

	int token;

	ConversationStepCallback(ActivityProConversation conversation)
	{
		this.conversation = conversation;
		this.token = conversation.sessionToken;
	}

	@Override
	public void onFinish()
	{
		if (token != conversation.sessionToken)
			return;

		// Only a play state of 1 continues the chain; any other state ends the conversation.
		if (BaseActivityPro.playState == 1)
		{
			ActivityProConversation.selectWord(conversation, conversation.currentIndex + 1);
		}
		else
		{
			conversation.onFinished();
		}
	}
}
