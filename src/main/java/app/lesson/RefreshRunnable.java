/*
 * Wraps the owner's playCurrentEntry call so it can be posted and run later.
 */
package app.lesson;

final class RefreshRunnable implements Runnable {
	
	final SpeakingQuizFragment owner;
	
	RefreshRunnable(SpeakingQuizFragment owner){
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.playCurrentEntry();
	}
	
}
