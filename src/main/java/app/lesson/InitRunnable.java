/*
 * Wraps a call to the owner's init so it can be posted and run later.
 */
package app.lesson;

final class InitRunnable implements Runnable {
	
	final SpeakingQuizFragment owner;
	
	InitRunnable(SpeakingQuizFragment owner){
		this.owner = owner;
	}

	@Override
	public final void run() {
		int unset = SpeakingQuizFragment.UNSET;
		this.owner.init();
	}

}
