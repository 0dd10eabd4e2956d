/*
 * Runs on LessonListFragment's worker thread. It loads the favorite lessons into the owner's
 * entries, closes the database, then messages the owner's handler to display them.
 */
package app.lesson;

import app.bookmark.BookmarkDatabase;

final class LoadEntriesRunnable implements Runnable {
	
	final LessonListFragment owner;
	
	LoadEntriesRunnable(LessonListFragment owner){
		this.owner = owner;
	}

	@Override
	public final void run() {
		BookmarkDatabase db = new BookmarkDatabase(owner.getActivity());
		owner.entries = db.getFavoriteLessons();
		db.close();
		owner.handler.sendEmptyMessage(0);
	}
}
