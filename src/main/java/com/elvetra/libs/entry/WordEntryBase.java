/*
 * Base serializable record for a vocabulary word: ids, text, meaning, pronunciation, audio names,
 * favorite flag and scoring counters. Remote audio and image names are derived from the word.
 * getSoundWord strips file-name-unsafe characters, underscores and hyphens, then the lowercased
 * result plus a suffix is MD5-hashed. The first two characters of that hash become two directory
 * levels in the download path. Ordering compares word text against a WordEntryPractice.
 */
package com.elvetra.libs.entry;

import app.helper.AppUtils;

import android.content.Context;

import java.io.Serializable;
import java.util.Locale;

public class WordEntryBase implements Serializable,
		Comparable<WordEntryPractice> {

	protected static final long serialVersionUID = 1L;

	protected int id = -1, lesson_id = -1, cate_id = -1;
	protected String word = "", mean = "", pro = "";
	
	protected boolean favorite = false;
	
	protected String mp3 = "", mp3_us = "";

	protected int num_correct = 0, num_incorrect = 0;

	protected int star = 0;

	// Removes characters that are not allowed in sound file names
	protected static String refineSoundWord(String word) {
		// Example: "well-known, co." becomes "wellknown co". The comma, period and hyphen are
		// removed, but the space is kept.
		String[] arrs = new String[] { "\\", "/", ":", "*", "?", "\"", ">",
				"<", "|", ";", ",", "." };
		for (String c : arrs) {
			word = word.replace(c, "");
		}
		word = word.replace("_", "").replace("-", "");
		return word;
	}

	public String getAudioUrlElveTraDownload() {
		String fileName = getMd5SoundFileName();
		StringBuilder audioUrlBuilder = new StringBuilder();
		// For a hashed file name starting "ab", the path ends in "/a/b/" followed by the full
		// name, so the name needs at least two characters.
		audioUrlBuilder.append("http://download.wordapp.example/dic_e_v/dic_mp3_server_us/").append(fileName.charAt(0)).append("/").append(fileName.charAt(1));
		return audioUrlBuilder.append("/").append(fileName).toString();
	}

	public String getImgUrlElveTraDownload() {
		String fileName = getMd5ImgFileName();
		StringBuilder audioUrlBuilder = new StringBuilder();
		audioUrlBuilder.append("http://download.wordapp.example/dic_e_v/img_enc/")
				.append(fileName.charAt(0)).append("/")
				.append(fileName.charAt(1));
		return audioUrlBuilder.append("/").append(fileName).toString();
	}

	public String getMd5ImgFileName() {
		// The image name hashes with ".j" and the sound name with ".h", so one word yields
		// different image and sound hashes. Lowercasing with a fixed locale keeps each hash
		// independent of the device locale.
		return AppUtils.md5(this.getSoundWord().toLowerCase(Locale.US) + ".j");
	}

	public String getMd5SoundFileName() {
		return AppUtils.md5(this.getSoundWord().toLowerCase(Locale.ROOT) + ".h");
	}

	@Override
	public int compareTo(WordEntryPractice word) {
		// A null argument counts as equal instead of throwing.
		if (word == null)
			return 0;
		return this.word.compareTo(word.getWord());
	}

	public int getCate_id() {
		return cate_id;
	}

	public int getId() {
		return id;
	}

	public int getLesson_id() {
		return lesson_id;
	}

	public String getMean() {
		return mean;
	}

	public String getMeanForGame(Context c) {
		return AppUtils.reverseForRtl(c, mean);
	}

	public String getMp3() {
		return mp3;
	}

	public String getMp3_us() {
		return mp3_us;
	}

	public int getNum_correct() {
		return num_correct;
	}

	/**
	 * Example: 7 correct and 3 incorrect give 4; the result goes negative when misses outnumber
	 * hits.
	 */
	public int getNum_delta() {
		return num_correct - num_incorrect;
	}

	public int getNum_incorrect() {
		return num_incorrect;
	}

	public String getPro() {
		return pro;
	}

	public String getSoundWord() {
		return refineSoundWord(word);
	}

	public int getStar() {
		return star;
	}

	public String getWord() {
		return word;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLesson_id(int lesson_id) {
		this.lesson_id = lesson_id;
	}

	public void setMean(String mean) {
		if (mean == null)
			mean = "";
		this.mean = mean.trim();
	}

	public void setMp3(String mp3) {
		if (mp3 == null)
			mp3 = "";
		this.mp3 = mp3.trim();
	}

	public void setMp3_us(String mp3) {
		this.mp3_us = mp3;
	}

	public void setNum_correct(int num_correct) {
		this.num_correct = num_correct;
	}

	public void setNum_incorrect(int num_incorrect) {
		this.num_incorrect = num_incorrect;
	}

	public void setPro(String pro) {
		if (pro == null)
			pro = "";
		this.pro = pro.trim();
	}

	/**
	 * Caps at 5 but sets no lower bound, so negative values are stored as given.
	 */
	public void setStar(int star) {
		if (star > 5)
			star = 5;
		this.star = star;
	}

	public void setWord(String name) {
		if (name == null)
			name = "";
		this.word = name.trim();
	}
}
