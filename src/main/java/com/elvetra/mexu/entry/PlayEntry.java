/*
 * Playable word entry extending GameWordEntry with reading, recording, scoring and reminder state.
 * Its audio is found by hashing the word's name: getMp3 returns that hash, and getFileMp3Path
 * looks for a cached file with that name in the audio area. playAudio plays the file once, or
 * speaks the name with text-to-speech when playback fails. A copy constructor duplicates the
 * per-entry state field by field.
 */
package com.elvetra.mexu.entry;

import app.helper.AppUtils;
import app.helper.MediaPlayerManager;
import app.helper.StorageUtil;
import app.helper.TtsSpeaker;

import android.content.Context;

import com.elvetra.libs.entry.GameWordEntry;

import java.io.File;

public class PlayEntry extends GameWordEntry {

	private static final long serialVersionUID = 1L;

	/**
	 * Declared here and used by getPerson and setPerson, which override the superclass versions.
	 */
	String person = "";
	int parent = 0;
	int readingTime = 0;
	int gender = 0;
	boolean isReading = false;
	boolean isPlayingRecord = false;
	boolean isPlayed = false;
	int autoId = -1;

	/**
	 * These fields have no initialisers, so they start at Java defaults: 0, false, or null for
	 * type.
	 */
	int currentTotal;
	int currentCorrect;
	int num_total;
	int complete_percent;
	int starTalk;
	String type;
	boolean isRecorded;
	int timeStopRecord;
	boolean isAddToRemind;

	public boolean isAddToRemind() {
		return isAddToRemind;
	}

	public void setAddToRemind(boolean isAddToRemind) {
		this.isAddToRemind = isAddToRemind;
	}

	public PlayEntry() {
		super();

	}

	@Override
	public String getFileMp3Path(Context ctx) {
		// The file name is getMp3(), the md5 of getName(), not the stored mp3 field; when no
		// cached file is found the method returns null.
		File file = StorageUtil.findCacheFile(ctx, "audio", getMp3());
		String filePath = null;
		if (file != null)
			filePath = file.getAbsolutePath();
		return filePath;
	}

	@Override
	public void playAudio(Context ctx, TtsSpeaker tts) {

		if (ctx == null)
			return;

		// The path is null when nothing is cached; only a false result from playOnce leads to the
		// tts fallback below, and with a null tts nothing is spoken.
		boolean isDone = MediaPlayerManager.playOnce(ctx, getFileMp3Path(ctx));
		if (!isDone) {
			// Play mp3 failed, fall back to tts
			if (tts != null)
				tts.speak(getName());
		}
	}

	/**
	 * Copies the listed fields from playEntry, including superclass fields such as word, mean and
	 * mp3; any field not listed keeps its value from the implicit GameWordEntry no-argument
	 * constructor. A null argument throws NullPointerException.
	 */
	public PlayEntry(PlayEntry playEntry) {
		this.person = playEntry.person;
		this.parent = playEntry.parent;
		this.readingTime = playEntry.readingTime;
		this.gender = playEntry.gender;
		this.isReading = playEntry.isReading;
		this.isPlayingRecord = playEntry.isPlayingRecord;
		this.isPlayed = playEntry.isPlayed;
		this.autoId = playEntry.autoId;

		this.word = playEntry.word;
		this.id = playEntry.id;
		this.currentTotal = playEntry.currentTotal;
		this.currentCorrect = playEntry.currentCorrect;
		this.mean = playEntry.mean;
		this.pro = playEntry.pro;
		this.num_correct = playEntry.num_correct;
		this.num_total = playEntry.num_total;
		this.complete_percent = playEntry.complete_percent;
		this.star = playEntry.star;
		this.starTalk = playEntry.starTalk;
		this.type = playEntry.type;
		this.startTime = playEntry.startTime;
		this.endTime = playEntry.endTime;
		// isRecording belongs to the superclass, while isRecorded, copied next, is this class's
		// own flag.
		this.isRecording = playEntry.isRecording;

		this.isRecorded = playEntry.isRecorded;
		this.timeStopRecord = playEntry.timeStopRecord;
		this.mp3 = playEntry.mp3;
		this.isAddToRemind = playEntry.isAddToRemind;

	}

	public int getAutoId() {
		return autoId;
	}

	public int getComplete_percent() {
		return complete_percent;
	}

	public int getCurrentCorrect() {
		return currentCorrect;
	}

	public int getCurrentTotal() {
		return currentTotal;
	}

	public int getGender() {
		return gender;
	}

	@Override
	public String getMp3() {
		// Ignores the mp3 field and hashes the name on every call, so two entries with the same
		// name share one cache file.
		return AppUtils.md5(getName());
	}

	public int getNum_total() {
		return num_total;
	}

	public int getParent() {
		return parent;
	}

	@Override
	public String getPerson() {
		return person;
	}

	public int getReadingTime() {
		return readingTime;
	}

	public int getStarTalk() {
		return starTalk;
	}

	public int getTimeStopRecord() {
		return timeStopRecord;
	}

	public String getType() {
		return type;
	}

	public boolean isPlayingRecord() {
		return isPlayingRecord;
	}

	public boolean isReading() {
		return isReading;
	}

	public boolean isRecorded() {
		return isRecorded;
	}

	public void setAutoId(int autoId) {
		this.autoId = autoId;
	}

	public void setComplete_percent(int complete_percent) {
		this.complete_percent = complete_percent;
	}

	public void setCurrentCorrect(int currentCorrect) {
		this.currentCorrect = currentCorrect;
	}

	public void setCurrentTotal(int currentTotal) {
		this.currentTotal = currentTotal;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setNum_total(int num_total) {
		this.num_total = num_total;
	}

	public void setParent(int parent) {
		this.parent = parent;
	}

	@Override
	public void setPerson(String person) {
		this.person = person;
	}

	public void setPlayingRecord(boolean isPlayingRecord) {
		this.isPlayingRecord = isPlayingRecord;
	}

	public void setReading(boolean isReading) {
		this.isReading = isReading;
	}

	public void setReadingTime(int readingTime) {
		this.readingTime = readingTime;
	}

	public void setRecorded(boolean isRecorded) {
		this.isRecorded = isRecorded;
	}

	public void setStarTalk(int starTalk) {
		this.starTalk = starTalk;
	}

	public void setTimeStopRecord(int timeStopRecord) {
		this.timeStopRecord = timeStopRecord;
	}

	public void setType(String type) {
		this.type = type;
	}

}
