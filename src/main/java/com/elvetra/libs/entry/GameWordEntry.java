/*
 * Adds playback, timing, speaker and recording fields to WordEntryBase for game words. playAudio
 * looks up a cached audio file keyed by the MD5 of the word. If the file exists, it plays it with
 * a MediaPlayer that releases itself on completion. If no cached file exists, it falls back to
 * text-to-speech of getName(). Start and end times default to Integer.MAX_VALUE, and their setters
 * store negative values as 0.
 */
package com.elvetra.libs.entry;

import app.helper.AppUtils;
import app.helper.StorageUtil;
import app.helper.TtsSpeaker;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.dordalia.SpeechRecognizer2;

import java.io.File;

public class GameWordEntry extends WordEntryBase {
	public static final String TAG = "GameWordEntry";
	protected static final long serialVersionUID = 1L;
	
	public void playAudio(Context context, TtsSpeaker ttsSpeaker) {
		File audioFile = StorageUtil.findCacheFile(context, "audio", AppUtils.md5(this.getWord()));
		if (audioFile != null) {
			audioFile.getAbsolutePath();
			try {
				// Any exception while creating or starting the player is caught and dropped,
				// including a null player from MediaPlayer.create. In that case there is no sound
				// and no text-to-speech fallback.
				MediaPlayer mp = MediaPlayer.create(context, Uri.parse(audioFile.getAbsolutePath()));
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer player) {
						player.release();
					}
				});
				mp.start();
			} catch (Exception e) {
				e.toString();
			}

		} else {
			if (ttsSpeaker != null)
				ttsSpeaker.speak(getName());
		}
	}

	public void setEndTime(int end_time) {
		if (end_time < 0)
			this.endTime = 0;
		else
			this.endTime = end_time;
	}

	public void setName(String word) {
		if (word == null) {
			word = "";
		}
		
		// Longer runs of question marks are removed first: "a???b" becomes "ab". A run of seven
		// leaves one "?" after the six-mark pass, and a single "?" is always kept.
		word = word.replace("??????", "").replace("?????", "").replace("????", "").replace("???", "")
		.replace("??", "");
		
		this.word = word.trim();
	}

	public void setStartTime(int start_time) {
		if (start_time < 0)
			this.startTime = 0;
		else
			this.startTime = start_time;
	}

	protected int startTime = Integer.MAX_VALUE;
	protected int endTime = Integer.MAX_VALUE;
	protected boolean isRecording = false;

	public int getEndTime() {
		return endTime;
	}

	public String getFileMp3Path(Context c) {
		return "";
	}

	/**
	 * Passes the meaning through AppUtils.reverseForRtl with the given context, the same as the
	 * base class.
	 */
	@Override
	public String getMeanForGame(Context c) {
		return AppUtils.reverseForRtl(c, mean);
	}

	public String getName() {
		return word;
	}

	public String getNameId() {
		return SpeechRecognizer2.normalize(this.word);
	}
	protected String person = "";

	public String getPerson() {
		return person;
	}

	public int getStartTime() {
		return startTime;
	}

	public boolean isRecording() {
		return isRecording;
	}

	public void setPerson(String person) {
		if (person == null)
			person = "";
		this.person = person.trim();
	}

	public void setRecording(boolean recording) {
		isRecording = recording;
	}

	public void updateItSelfToFavDB(Context c) {
		
	}
}
