/*
 * Lists either a lesson's words or the reminder words and plays each word's audio. In reminder
 * mode, onCreate starts RemindLoader on a thread; otherwise it posts WebserviceRequester after one
 * second. Each path ends in its own handler, which shows a no-data message or calls showEntries to
 * mark words already in the reminder list and build the adapter. initialize plays a word from a
 * local file, downloads it first with AudioDownloadTask when online and no path is known, and
 * falls back to speech.
 */
package app.lesson;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapters.PlayItemAdapter;
import app.bookmark.BookmarkDatabase;
import util.DatabaseNameHelper;
import app.helper.AppUtils;
import app.helper.StorageUtil;
import app.helper.TtsSpeaker;
import com.elvetra.libs.entry.GameWordEntry;
import com.elvetra.libs.entry.WebserviceMess;
import com.elvetra.mexu.R;
import com.elvetra.mexu.entry.LessonEntry;
import com.elvetra.mexu.entry.PlayEntry;
import resources.FormatUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists the words of a lesson, or the reminder words, and plays their audio.
 */
public class ReviewFragment extends SpeechPlayFragment {

	/**
	 * Takes the web service reply. A missing message or missing data shows the load error, an
	 * empty list shows the no-data text, and every path returns false.
	 */
	Handler dataHandler = new Handler(new Handler.Callback() {

		@Override
		@SuppressWarnings("unchecked")
		public boolean handleMessage(Message msg) {

			// Replies that arrive after the fragment is removed are dropped.
			if (!ReviewFragment.this.isAdded()) {
				return false;
			}

			WebserviceMess dataMess = (WebserviceMess) msg.obj;

			if (dataMess == null || dataMess.getData() == null) {
				FormatUtils.showLoadError(getActivity());
				return false;
			}

			entries = (ArrayList<PlayEntry>) dataMess.getData();

			if (entries == null || entries.size() == 0) {
				TextView txtNodata = (TextView) rootView.findViewById(R.id.txtNodata);
				txtNodata.setVisibility(View.VISIBLE);
				txtNodata.setText(R.string.message_no_data);
			} else {
				showEntries();
			}

			return false;
		}
	});
	private AudioDownloadTask downloadTask;

	TtsSpeaker speechPlayer;

	/**
	 * Triggered by RemindLoader once entries holds the reminder words. It also shows or hides the
	 * activity's games layout according to the games setting.
	 */
	Handler remindHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			if (getActivity() == null || getActivity().isFinishing()) {
				return false;
			}

			if (DatabaseNameHelper.isGamesEnabled(getActivity())) {
				getActivity().findViewById(R.id.layoutGames).setVisibility(View.VISIBLE);
			} else {
				getActivity().findViewById(R.id.layoutGames).setVisibility(View.GONE);
			}

			if (entries == null || entries.size() == 0) {
				TextView txtNodata = (TextView) rootView.findViewById(R.id.txtNodata);
				txtNodata.setVisibility(View.VISIBLE);
				txtNodata.setText(R.string.message_no_remind_data);
			} else {
				showEntries();
			}

			return false;
		}
	});
	private MediaPlayer mediaPlayer;

	public static final int DEFAULT_INDEX = 0;

	/** Remind mode ("KEY_IS_REMIND"): the reminder words, editable; otherwise a lesson's words. */
	boolean isReminder = false;

	public static ReviewFragment newInstance(LessonEntry lessonEntry, boolean isRemind, ResultListener resultListener) {

		ReviewFragment fragment = new ReviewFragment();

		Bundle args = new Bundle();
		args.putSerializable("entry", lessonEntry);
		args.putBoolean("KEY_IS_REMIND", isRemind);
		
		// The listener is kept in a field and not in the arguments bundle, so onCreate restores
		// only the bundle values.
		fragment.lessonFragment = resultListener;

		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Do nothing
	 */
	@Override
	public void release() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("entry", lesson);
		outState.putBoolean("KEY_IS_REMIND", isReminder);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle fragmentArguments = getArguments();

		if (fragmentArguments != null) {
			lesson = (LessonEntry) fragmentArguments.getSerializable("entry");
			isReminder = fragmentArguments.getBoolean("KEY_IS_REMIND");
		}

		// Saved state is read after the arguments, so its values win when both exist.
		if (savedInstanceState != null) {
			lesson = (LessonEntry) savedInstanceState.getSerializable("entry");
			isReminder = savedInstanceState.getBoolean("KEY_IS_REMIND");
		}

		if (isReminder) {

			Thread removeTransactionThread = new Thread(new RemindLoader(this));

			removeTransactionThread.start();

		} else {

			Handler h = new Handler();

			h.postDelayed(new WebserviceRequester(this), 1000);

		}

	}
	
	@Override
	public void onStateChange(int pos) {
		// Ignored when there is no list, an empty list or no adapter. The no-data view reappears
		// once the last entry is removed.
		if (entries == null || entries.size() == 0 || adapter == null) {
			return;
		}
		
		entries.remove(pos);
		
		if (entries.size() == 0) {
			TextView txtNodata = (TextView) rootView.findViewById(R.id.txtNodata);
			txtNodata.setVisibility(View.VISIBLE);
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A new speaker is made for each view and shut down in onDestroyView.
		speechPlayer = new TtsSpeaker(getContext());

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The player is released both here and in onDetach; nulling the field turns the second
		// release into a no-op.
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {

			}
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroyView() {
		if (speechPlayer != null) {
			speechPlayer.shutdown();
		}
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {

			}
			mediaPlayer = null;
		}
	}

	/**
	 * Plays the entry's local audio file, or speaks its name when there is no playable file.
	 */
	public void playEntryAudio(GameWordEntry entry, Handler handler) {
		if (getActivity() == null || handler == null) {
			return;
		}

		String pathToCheck = entry.getFileMp3Path(getActivity());
		// A null path becomes an empty one, which names no existing file, so the word is spoken
		// instead.
		if (pathToCheck == null) {
			pathToCheck = "";
		}

		try {

			File fileAudio = new File(pathToCheck);
			if (fileAudio.exists()) {
				FileInputStream inputStream = new FileInputStream(fileAudio);
				// The existing player is reset for reuse; if the reset throws, a new player is
				// built.
				if (mediaPlayer != null) {
					try {
						mediaPlayer.reset();
					} catch (Exception ex) {
						mediaPlayer = null;
					}
				}

				if (mediaPlayer == null) {
					mediaPlayer = new MediaPlayer();
				}
				// The stream is closed once the data source is set, whether or not that call
				// succeeds.
				try {
					mediaPlayer.setDataSource(inputStream.getFD());
				} finally {
					inputStream.close();
				}
				mediaPlayer.prepare();
				mediaPlayer.setVolume(1, 1);
				mediaPlayer.setLooping(false);

				mediaPlayer.start();

				// Only the file branch registers the completion listener, so the spoken fallback
				// sends the handler no message from this method.
				mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(handler));
			} else {
				speechPlayer.speak(entry.getName());
			}

		} catch (Exception ex) {
			// Any failure while opening, preparing or starting playback falls back to speaking the
			// word's name.
			speechPlayer.speak(entry.getName());
		}
	}

	@Override
	public void initialize(int entryIdx, Handler handler) {
		// While a download runs, new requests are dropped rather than queued.
		if (downloadTask != null && downloadTask.isDownloading) {
			return;
		}

		PlayEntry entry = entries.get(entryIdx);

		String pathAudio = entry.getFileMp3Path(getActivity());

		boolean isNetworkOk = AppUtils.isNetworkAvailable(getActivity());

		// Offline, or when a path is known, the word plays at once. Only an online word with no
		// path is downloaded.
		if (!isNetworkOk || (pathAudio != null && !pathAudio.equals(""))) {
			playEntryAudio(entry, handler);
		} else {

			// make url to download

			String strName = entry.getName();

			try {
				// If encoding fails, the raw name stays in the URL.
				strName = URLEncoder.encode(entry.getName(), "UTF-8");
			} catch (Exception ex) {
			}

			String strUrl = "http://api.example/v1/download/audio-word?key=" + FormatUtils.getApiKey(getActivity())
					+ "&filename=" + strName + ".mp3";

			downloadTask = new AudioDownloadTask(entry, strUrl, handler);

			// If the task cannot start, the flag is cleared and the word plays without a download.
			try {
				downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			} catch (Exception e) {
				downloadTask.isDownloading = false;
				playEntryAudio(entry, handler);
			}
		}

	}

	protected void showEntries() {
		BookmarkDatabase bookmarkDatabase = new BookmarkDatabase(getActivity());

		if (entries != null && entries.size() != 0) {
			ArrayList<PlayEntry> remindEntries = bookmarkDatabase.getRemindWords();

			// All flags are cleared first so the marks match the current reminder list. An entry
			// is marked when any reminder word has the same id.
			for (PlayEntry entry : entries) {
				entry.setAddToRemind(false);
			}

			for (PlayEntry remindEntry : remindEntries) {
				for (PlayEntry entry : entries) {
					if (entry.getId() == remindEntry.getId()) {
						entry.setAddToRemind(true);
					}
				}
			}
		}
		bookmarkDatabase.close();

		syncStars(entries);

		// When there is no lesson, a fixed resource color is used.
		int lessonColor = (lesson != null) ? lesson.getColor() : getResources().getColor(R.color.background_material_light_blue);

		adapter = new PlayItemAdapter(getActivity(), entries, true, lessonColor, this, lessonFragment);

		// Only reminder mode makes the list editable.
		adapter.setEditable(isReminder);

		listView.setAdapter(adapter);

		AppUtils.fadeInDelayed(listView, 300);
	}

	public final class AudioDownloadTask extends AsyncTask<String, Integer, String> {
		String url;
		PlayEntry entry = new PlayEntry();
		Handler handler;
		/**
		 * Set in onPreExecute and doInBackground and cleared in onPostExecute; initialize reads it
		 * to skip new requests.
		 */
		boolean isDownloading = false;

		public AudioDownloadTask(PlayEntry entry, String downloadingUrl, Handler handler) {
			url = downloadingUrl;
			this.handler = handler;
			this.entry = entry;
		}

		@Override
		protected String doInBackground(String... params) {
			String errorMessage = null;

			// Turns off HTTP keep-alive for URL connections across the whole process.
			System.setProperty("http.keepAlive", "false");

			isDownloading = true;
			// The cache file is named by the MD5 of the word's name. If it cannot be created,
			// nothing is fetched and null is returned.
			File storeFile = StorageUtil.createCacheFile(getActivity(), "audio", AppUtils.md5(entry.getName()));

			BufferedInputStream input = null;
			if (storeFile != null) {

				try {
					URL u = new URL(url);
					input = new BufferedInputStream(u.openStream());

				} catch (Exception e) {
					if (ReviewFragment.this.isAdded()) {
						errorMessage = ReviewFragment.this.getString(R.string.message_download_fail);
					}
				}

				if (input != null) {
					// downloading
					OutputStream output = null;
					try {
						output = new FileOutputStream(storeFile.getAbsolutePath());
						byte buff[] = new byte[8192];
						int count = 0;
						// Copies in 8192-byte chunks until the stream ends or the task is
						// cancelled.
						do {
							count = input.read(buff);
							if (count == -1 || isCancelled())
								break;
							output.write(buff, 0, count);
						}
						while (true);
						output.flush();
						output.close();
						input.close();
					} catch (Exception e) {
						// could not write to
						// storage
						if (ReviewFragment.this.isAdded()) {
							errorMessage = ReviewFragment.this.getString(R.string.message_download_fail);
						}
					} finally {
						try {
							if (output != null) {
								output.close();
							}
						} catch (Exception e) {
						}
						try {
							input.close();
						} catch (Exception e) {
						}
					}
				}

				// A failed or cancelled download deletes the partial file.
				if (errorMessage != null || this.isCancelled()) {
					storeFile.delete();
				}

			}

			return errorMessage;
		}

		@Override
		@SuppressLint("NewApi")
		protected void onPostExecute(String errorMessage) {
			super.onPostExecute(errorMessage);
			isDownloading = false;

			// Playback runs even after a failed download; playEntryAudio then speaks the name if
			// no file exists.
			if (handler != null) {
				playEntryAudio(entry, handler);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isDownloading = true;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

	/**
	 * True only with at least five entries; a null list gives false.
	 */
	public boolean hasMinimumEntries() {
		if (entries == null) {
			return false;
		}
		
		return entries.size() >= 5;
	}
}
