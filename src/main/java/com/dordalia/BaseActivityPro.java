/*
 * Base screen for spoken word practice. onCreate reads a lesson and/or a word list from the intent
 * and sets up the database helper, TTS and three cue sounds. Once the record permission is held,
 * startRecognition builds the speech recognizer off the UI thread. playWordAudio plays a cached
 * recording of a word with a temporary volume boost. The static playState is shared with the
 * helper classes in this package, and a lock on the interned "BaseActivityPro" literal orders
 * recognizer creation and release. finish saves progress in the background before releaseResources
 * frees everything.
 */
package com.dordalia;

import com.elvetra.mexu.R;

import app.data.AppPrefs;
import app.helper.AppLogger;
import app.helper.DialogHelper;
import app.helper.TtsSpeaker;
import app.ads.LibDbHelper;
import host.AudioPlayer;
import host.OnFinishCallback;
import host.WordActionListener;
import host.WordListAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elvetra.libs.entry.EntryProLesson;
import com.elvetra.libs.entry.EntryProWord;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import buffers.ByteCollector;
import streams.StreamUtils;
import speech.ModelAssets;
import speech.RecognitionListener2;
import speech.RecognitionResult;

public abstract class BaseActivityPro extends Activity implements RecognitionListener2, WordActionListener
{
	/**
	 * Shared by all instances of this class and its subclasses. Each onCreate resets it to 0,
	 * which isIdle reports as idle, and ConversationStepCallback keeps advancing only while it is
	 * 1.
	 */
	protected static int playState;
	
	protected ArrayList<EntryProWord> entries;

	protected AudioPlayer currentPlayer;

	protected TtsSpeaker playerHelper;
	protected MediaPlayer startSound;
	protected MediaPlayer stopSound;
	protected MediaPlayer errorSound;

	protected TextView textView;
	protected ListView listView;
	protected WordListAdapter wordAdapter;

	protected LibDbHelper dataStore;
	protected EntryProLesson lesson;
	/**
	 * Read by create as the recognizer search and added to its error messages; by then dictName
	 * must name a dictionary file in the model directory.
	 */
	protected String utterance = "";
	protected String dictName;
	protected EntryProWord currentWord = null;

	protected SpeechRecognizer2 recognizer;

	AudioManager audioManager;
	/**
	 * Stream volume that is set back after a word clip ends; each playWordAudio call overwrites
	 * it.
	 */
	int savedVolume;

	int counter = 0;

	/**
	 * ConversationStepCallback and ConversationWordTask copy this value when they are created and
	 * do nothing if it has changed by the time they run, so work from an earlier session is
	 * dropped.
	 */
	protected int sessionToken = 0;

	private ProgressDialog progressDialog = null;

	/**
	 * Calls super.finish() directly. Calling the overridden finish() here would show the dialog
	 * and save progress again. A screen already being destroyed (onDestroy releases through here)
	 * is not finished: on a rotation that would close the new one. The database and TTS are closed
	 * first, then the recognizer and sounds under the shared lock.
	 */
	void releaseResources()
	{
		if (!isDestroyed())
			super.finish();

		if (dataStore != null)
		{
			dataStore.closeDatabase();
		}

		if (playerHelper != null)
		{
			playerHelper.shutdown();
		}

		// Uses the same lock as create, so the recognizer is never released while create is still
		// building it.
		synchronized ("BaseActivityPro")
		{
			if (recognizer != null)
			{
				recognizer.stopRecordingThread();
				recognizer.release();
			}

			// Each cue sound is released in its own try and then nulled, so a failed release does
			// not skip the others and later null checks pass over it.
			if (startSound != null)
			{
				try
				{
					startSound.release();
				}
				catch (Exception e)
				{
				}

				startSound = null;
			}

			if (stopSound != null)
			{
				try
				{
					stopSound.release();
				}
				catch (Exception e)
				{
				}

				stopSound = null;
			}

			if (errorSound != null)
			{
				try
				{
					errorSound.release();
				}
				catch (Exception e)
				{
				}

				errorSound = null;
			}

		}
	}

	/**
	 * Reads <external cache>/my_audio/<normalized utterance>.raw and returns it as 16-bit
	 * little-endian PCM samples. Returns null when there is no external cache dir, no file, a read
	 * error, or a file of 200 bytes or fewer.
	 */
	private short[] loadAudio(String utterance) throws IOException {
		String normalized = SpeechRecognizer2.normalize(utterance);

		File cacheDir = getExternalCacheDir();

		if (cacheDir == null)
			return null;

		File targetFile = new File(cacheDir, "my_audio" + File.separator + normalized + ".raw");

		if (!targetFile.exists())
			return null;

		byte[] rawBytes = null;

		// =========================
		// 1. Đọc file
		// =========================
		InputStream inputStream = new FileInputStream(targetFile);

		try {
			ByteCollector byteArray = new ByteCollector();
			StreamUtils.copy(inputStream, byteArray);
			rawBytes = byteArray.toBytes();
		} catch (Exception e) {
			rawBytes = null;
		}

		try {
			inputStream.close();
		} catch (Exception e) {
		}

		// The last 200 bytes are cut off below, so a file must be longer than that to give any
		// samples.
		if (rawBytes == null || rawBytes.length <= 200)
			return null;

		// =========================
		// 2. Cắt bỏ phần cuối
		// =========================
		rawBytes = Arrays.copyOfRange(rawBytes, 0, rawBytes.length - 200);

		// =========================
		// 3. Convert byte -> short
		// =========================
		ShortBuffer shortBuffer = ByteBuffer.wrap(rawBytes)
				.order(ByteOrder.LITTLE_ENDIAN)
				.asShortBuffer();

		// With an odd byte count the last byte is left out: a 1001-byte file becomes 801 bytes,
		// which gives 400 samples.
		short[] pcmData = new short[shortBuffer.limit()];
		shortBuffer.get(pcmData);

		return pcmData;
	}

	////////////////
	// GET / SET
	/////////////

	public static boolean isIdle()
	{
		// Reads playState under the same lock that create and releaseResources use.
		synchronized ("BaseActivityPro")
		{
			return (playState == 0);
		}
	}

	////////////////
	// FUNCTION
	/////////////

	protected void notifyAdapter()
	{
		if (wordAdapter != null)
		{
			wordAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Does nothing while the activity is finishing or while the current dialog is still showing,
	 * so repeated calls give one dialog; a failed construction shows nothing.
	 */
	protected final void showProgress(String message)
	{
		if (isFinishing())
			return;

		if (progressDialog != null && progressDialog.isShowing())
			return;

		try {
			progressDialog = new ProgressDialog(this);
		} catch (Exception e1) {
			return;
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * Shows a wait dialog and lets the subclass stop in onFinished. Progress is saved off the UI
	 * thread (when there is a lesson and its database is open), then the dialog is dismissed and
	 * releaseResources performs the real finish.
	 */
	@Override
	public void finish() {
		showProgress(getString(R.string.mess_wait));

		onFinished();

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Progress is written only when both a database helper and a lesson exist, because
				// finish can run from onCreate before either is set.
				if (dataStore != null && lesson != null) {
					dataStore.updateLessonProgress(lesson);
					dataStore.updateCateProgress(lesson.getCate_id());
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// isFinishing stays false until releaseResources calls super.finish(), so
						// this only skips when the activity was already finished another way, or
						// destroyed, which released it in onDestroy.
						if (isFinishing() || isDestroyed())
							return;

						dismissProgress();
						releaseResources();
					}
				});
			}
		}).start();

	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Resets the shared state for every new screen, including one recreated after a rotation.
		playState = 0;

		SpeechRecognizer2.loadResources(this);

		// Either extra may be missing; the screen closes at once only when both are.
		lesson = (EntryProLesson) getIntent().getSerializableExtra("entry");
		entries = (ArrayList<EntryProWord>) getIntent().getSerializableExtra("entries");

		if (entries == null && lesson == null)
		{
			// This finish runs before the database, TTS and sounds exist, and both finish and
			// releaseResources check each of them for null.
			finish();
			return;
		}

		dataStore = new LibDbHelper(this);
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		playerHelper = new TtsSpeaker(this);

		try
		{
			// MediaPlayer.create returns null on failure, so setVolume then throws and the catch
			// leaves the field null; each later user checks it for null.
			startSound = MediaPlayer.create(this, R.raw.begin);
			startSound.setVolume(0.4f, 0.4f);
		}
		catch (Exception e)
		{
			startSound = null;
		}

		try
		{
			stopSound = MediaPlayer.create(this, R.raw.end);
			stopSound.setVolume(0.4f, 0.4f);
		}
		catch (Exception e)
		{
			stopSound = null;
		}

		try
		{
			errorSound = MediaPlayer.create(this, R.raw.error);
			errorSound.setVolume(0.4f, 0.4f);
		}
		catch (Exception e)
		{
			errorSound = null;
		}
	}

	/**
	 * Left empty and final, and super is not called, so neither the default view state nor any
	 * subclass state is saved.
	 */
	@Override
	protected final void onSaveInstanceState(Bundle outState)
	{
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode)
		{
		// Code 1 is the request that checkRecordPermission sends. An empty result, as when the
		// request is interrupted, counts as denied and closes the screen.
		case 1:
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				startRecognition();
			else
				finish();
			break;
		}
	}

	////////////////
	// FUNCTION
	/////////////

	protected final int computeTimeout(String utterance)
	{
		// Returns the timeout in milliseconds: 4000 for up to two words. From three words on it
		// adds 50 per word when the difficulty is 1 or less, otherwise 200 per word, capped at
		// 30000. Example: five words at difficulty 2 give 4000 + 5 * 200 = 5000.
		if (utterance == null)
			return 4000;

		// Consecutive spaces give empty parts, and those are counted as words too.
		String[] parts = utterance.split(" ");

		int timeout = 4000;

		if (parts.length >= 3)
		{
			if(AppPrefs.getSpeakingDifficulty(this) <= 1) {
				timeout += 50 * parts.length;
			}
			else
				timeout += 200 * parts.length;
		}

		// At 200 per word the cap is reached at 130 words; at 50 per word it takes 520.
		if (timeout > 30000)
		{
			timeout = 30000;
		}

		return timeout;
	}

	protected final boolean checkRecordPermission()
	{
		// Returns true only when the permission is already granted. Otherwise it sends the request
		// and returns false, and the answer arrives in onRequestPermissionsResult, which calls
		// startRecognition if permission was granted.
		if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.RECORD_AUDIO }, 1);

			return false;
		}

		return true;
	}

	protected final void dismissProgress()
	{
		if (progressDialog != null)
		{
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
			// The field is cleared even if dismiss threw, so the next showProgress makes a fresh
			// dialog.
			progressDialog = null;
		}
	}

	protected final void playWordAudio(String word, final OnFinishCallback callback) {

		short[] audioData = null;

		try {
			audioData = loadAudio(word);
		} catch (IOException e) {
			e.toString();
		}

		// With no cached clip the callback still fires at once, on the calling thread, so a chain
		// of words keeps moving.
		if (audioData == null)
		{
			if (callback != null)
			{
				callback.onFinish();
			}
			return;
		}

		// A clip that is already playing is stopped before its replacement is made.
		if (currentPlayer != null) {
			currentPlayer.stop();
		}

		// save volume hiện tại
		savedVolume = audioManager.getStreamVolume(
				AudioManager.STREAM_MUSIC
		);

		// auto tăng volume nếu nhỏ
		int maxVolume = audioManager.getStreamMaxVolume(
				AudioManager.STREAM_MUSIC
		);

		// The level is raised to at least half the maximum, and playback runs at 1.6 times that
		// level. With a maximum of 15 and a current volume of 3, savedVolume becomes 7 and
		// playback uses 11.
		if (savedVolume < maxVolume / 2) {
			savedVolume = maxVolume / 2;
		}

		int tempVolume = (int) ((int) savedVolume * 1.6f);

		audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC,
				tempVolume,
				0
		);

		currentPlayer = new AudioPlayer(audioData, new OnFinishCallback() {

			@Override
			public void onFinish()
			{
				// Sets the stream back to savedVolume, the level computed above, before passing
				// completion on.
				audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						savedVolume,
						0
				);

				if (callback != null)
				{
					callback.onFinish();
				}
			}
		});

		currentPlayer.start2();
	}

	protected final void startRecognition()
	{
		if (isFinishing())
		{
			return;
		}

		showProgress(getString(R.string.initializing));

		new Thread(new Runnable() {

			@Override
			public void run() {

				// Reads the lesson's id and category, so startRecognition needs a lesson and not
				// just an entries list.
				dataStore.applyWordProgress(entries, lesson.getId(), lesson.getCate_id());

				final String fail = create();

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isFinishing())
						{
							return;
						}

						if (fail != null)
						{
							// An ENOSPC (no space left on device) in the error text gets its own
							// storage message; any other failure is shown as its raw text.
							if (fail.contains("ENOSPC")) {
								DialogHelper.showMessage(R.string.mess_device_memory_insufficient, BaseActivityPro.this);
							}
							else
							{
								DialogHelper.showText(fail, BaseActivityPro.this);
							}
						}

						// Runs even after a failure, when recognizer is null, so overrides must
						// check for that.
						onRecognizerReady();
						notifyAdapter();

						dismissProgress();
					}
				});

			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private String create() {

		synchronized ("BaseActivityPro") {
			RecognizerBuilder builder = null;

			try
			{
				builder = RecognizerBuilder.create();
			}
			catch (UnsatisfiedLinkError e)
			{
				AppLogger.logException("BaseActivityPro_so", e.toString(), this);
				return "Lib not found";
			}

			try {

				// Model directory and raw log directory
				File modelDir = (new ModelAssets(this)).prepareModelDir();
				File logDir = new File(getExternalCacheDir(), "audio");

				logDir.mkdirs();

				// Set acoustic model, dictionary and raw log directory
				builder.setHmm(new File(modelDir, "en-us-ptm"));
				builder.setDict(new File(modelDir, dictName));
				builder.setRawLogDir(logDir);

				// Build an instance so now we can actually do something
				recognizer = builder.build();
				recognizer.addListener(this);

				recognizer.setSearch(utterance);
				recognizer.endUtterance();

				return null;
			} catch (Exception e) {

				// A partly built recognizer is stopped and released, and the field is cleared so
				// releaseResources leaves it alone.
				if (recognizer != null)
				{
					recognizer.stop();
					recognizer.release();
				}
				recognizer = null;

				String message = e.toString();

				// The logged entry gets the lesson name in front when there is a lesson; the
				// returned text does not include it.
				if (lesson != null)
					message = lesson.getName() + "\n" + message;

				message += "\n" + utterance;

				AppLogger.logException("BaseActivityPro", message, this);

				return e.toString() + "\n" + utterance;
			}
		}
	}

	protected void onRecognizerReady()
	{
	}

	////////////////
	// HANDLE
	/////////////

	@Override
	public final void onBeginningOfSpeech() {

	}

	@Override
	public void onRecognitionResult(RecognitionResult result) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroyed without finish (a rotation, or the system reclaiming it): release here.
		if (!isFinishing())
			releaseResources();
	}
}
