/*
 * Runnable that saves one tapped topic to the bookmark database on a background thread. It opens
 * the database with the fragment's host activity and closes it afterwards.
 */
package app.lesson;

import app.bookmark.BookmarkDatabase;
import com.elvetra.mexu.entry.TopicEntry;

final class TopicSaveTask implements Runnable {
	final TopicListFragment fragment;
	final TopicEntry topic;

	TopicSaveTask(TopicListFragment fragment, TopicEntry topic) {
		this.fragment = fragment;
		this.topic = topic;
	}

	@Override
	public void run() {
		BookmarkDatabase db = new BookmarkDatabase(fragment.mainActivity);
		db.saveTopic(topic);
		db.close();
	}
}
