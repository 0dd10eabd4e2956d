/*
 * Receives one level's word list from the background data task and, when the list is not empty,
 * starts the lesson game with that list and the level's id and name. The fragment, level id and
 * level name are fixed by the topic click handler that creates this callback. Nothing happens if
 * the payload is missing or the host activity is gone or finishing.
 */
package app.lesson;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.helper.DialogHelper;
import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.R;
import com.elvetra.tienganhlopx.games.GameHomeActivity;

import java.util.ArrayList;

final class LessonLaunchCallback implements Handler.Callback {
	final int levelId;
	final String levelName;
	final TopicListFragment fragment;

	LessonLaunchCallback(TopicListFragment fragment, int levelId, String levelName) {
		this.fragment = fragment;
		this.levelId = levelId;
		this.levelName = levelName;
	}

	@Override
	public boolean handleMessage(Message msg) {

		WebserviceMess mess = (WebserviceMess) msg.obj;
		if (mess != null && mess.getData() != null
				&& fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			ArrayList words = (ArrayList) mess.getData();

			// 1. return if there is nothing
			if (words.size() == 0) {
				DialogHelper.show(R.string.empty_data, fragment.getActivity());
				return false;
			}

			// 2. launch lesson game
			Intent myIntent = new Intent(fragment.getActivity(), GameHomeActivity.class);
			EntryProLesson entryLevel = new EntryProLesson();
			entryLevel.setId(levelId);
			entryLevel.setName(levelName);
			myIntent.putExtra("entries", words);
			myIntent.putExtra("entry", entryLevel);
			myIntent.putExtra("font_size", 30);
			// Six on/off flags are passed unchanged to the game screen, with the last one off.
			myIntent.putExtra("ON_OFF_GAME", new int[] {1, 1, 1, 1, 1, 0});
			myIntent.putExtra("PUT_URL_AUDIO_WORD", "http://audio.example/v1/download/audio-word?key=");
			fragment.getActivity().startActivity(myIntent);
		}

		// Every path returns false, so the message is reported as not handled.
		return false;
	}
}
