/*
 * Word entry that can be built from a GameWordEntry by copying its fields and adds played,
 * description-shown and auto id state. It plays a word's pronunciation from an online mp3 whose
 * path is derived from the word, and falls back to text-to-speech when preparing that source
 * fails.
 */
package com.elvetra.mexu.entry;

import app.helper.AppUtils;
import app.helper.MediaPlayerManager;
import app.helper.TtsSpeaker;

import android.content.Context;

import com.elvetra.libs.entry.EntryProWord;
import com.elvetra.libs.entry.GameWordEntry;

public class EntryProPlay extends EntryProWord {

	public EntryProPlay() {
		super();
	}

	/**
	 * Copies thirteen fields one by one, and any other EntryProWord field keeps its default from
	 * the implicit superclass constructor; a null entry throws NullPointerException.
	 */
	public EntryProPlay(GameWordEntry entry) {
		id = entry.getId();
		word = entry.getWord();
		pro = entry.getPro();
		mean = entry.getMean();
		mp3 = entry.getMp3();
		num_correct = entry.getNum_correct();
		star = entry.getStar();
		startTime = entry.getStartTime();
		endTime = entry.getEndTime();
		cate_id = entry.getCate_id();
		lesson_id = entry.getLesson_id();
		person = entry.getPerson();
		favorite = entry.isFavorite();
	}

	private boolean isPlayed = false;
	int auto_id = -1;

	/**
	 * Starts true, unlike isPlayed, which starts false.
	 */
	private boolean isShownDes = true;

	@Override
	public void updateItSelfToFavDB(Context context) {
	}

	public int getAuto_id() {
		return auto_id;
	}

	public boolean isPlayed() {
		return isPlayed;
	}

	public boolean isShownDes() {
		return isShownDes;
	}

	public void setAuto_id(int auto_id) {
		this.auto_id = auto_id;
	}

	public void setPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}

	public void setShownDes(boolean isShownDes) {
		this.isShownDes = isShownDes;
	}

	@Override
	public void playAudio(Context ctx, TtsSpeaker tts) {
		if (ctx == null)
			return;

		String str_url = null;
		int zero = AppUtils.ZERO;
		// online audio is grouped by the first two letters of the word
		if (word != null && word.length() >= 2) {
			// For the word "apple" the path ends in a/p/apple.mp3; a null word or one shorter than
			// two characters leaves str_url null when it is handed to the media manager.
			str_url = new StringBuilder("http://media.example/audio/").append(word.charAt(0)).append("/")
					.append(word.charAt(1)).append("/").append(word).append(".mp3").toString();
		}

		// Only a false return from setSourceAndPrepare makes tts speak getName(), and with a null
		// tts nothing is spoken.
		boolean isDone = MediaPlayerManager.setSourceAndPrepare(ctx, str_url);
		if (!isDone) {
			// Play mp3 failed, fall back to tts
			if (tts != null)
				tts.speak(getName());
		}
	}
}
