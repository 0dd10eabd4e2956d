package app.lesson;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Runs on the Timer thread and only posts an empty message, so the view work runs on the handler's
 * thread.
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
