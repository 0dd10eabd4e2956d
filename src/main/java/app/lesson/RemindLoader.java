/*
 * Runs on its own thread: after a 100 ms pause it loads the reminder words into the fragment's
 * entries and closes the database. It then adds a "_remind" suffix to each entry's type and
 * signals remindHandler, which shows the list.
 */
package app.lesson;

import app.bookmark.BookmarkDatabase;
import app.helper.AppUtils;
import com.elvetra.mexu.entry.PlayEntry;

/**
 * Loads the reminder words and notifies the fragment's remind handler.
 */
final class RemindLoader implements Runnable {
	final ReviewFragment fragment;

	/*
	(non-Javadoc)
	@see java.lang.Runnable#run()
	*/
	@Override
	public final void run() {

		AppUtils.sleepQuietly(100);

		BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(fragment.getActivity());

		fragment.entries = bookmarkDatabase.getRemindWords();

		bookmarkDatabase.close();

		for (PlayEntry entry : fragment.entries) {
			entry.setType(entry.getType() + "_remind");
		}

		fragment.remindHandler.sendEmptyMessage(0);
	}

	RemindLoader(ReviewFragment fragment1) {
		fragment = fragment1;
	}
}
