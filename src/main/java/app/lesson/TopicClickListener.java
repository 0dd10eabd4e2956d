/*
 * Starts loading a level's lesson when a level button is tapped. The tapped TextView carries a
 * TopicEntry tag, and its text becomes the level name. The topic's level number goes as request 5
 * to the background data task, whose result reaches LessonLaunchCallback through a Handler.
 */
package app.lesson;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.entry.TopicEntry;
import app.prefs.MexuDataTask;

final class TopicClickListener implements View.OnClickListener {
	final TopicListFragment fragment;

	TopicClickListener(TopicListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		TopicEntry topic = (TopicEntry) view.getTag();

		// 1. return if null
		if (topic == null) {
			return;
		}

		final String title = ((TextView)view).getText().toString();

		// load lesson for this topic
		final int levelSel = topic.getLevel();
		Handler handler = new Handler(new LessonLaunchCallback(fragment, levelSel, title));
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(5);
		mess.setData(levelSel);
		new MexuDataTask(fragment.getActivity(), handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
