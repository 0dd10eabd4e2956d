package app.lesson;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Posted on the handler with a delay; it only sends the handler an empty message, which does the
 * view work on the handler's thread.
 */
final class DelayedMessageTask extends TimerTask {
	
	final Handler handler;
	
	DelayedMessageTask(Handler handler){
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.sendEmptyMessage(0);
	}

}
