/*
 * Lesson record that extends EntryProLesson with progress percentages, score, stars, level,
 * status, a favorite flag and display fields. setEn and setLocal write the inherited name and
 * mean, and setId keeps an md5 key in step with the id. The four skill percentage setters clamp
 * their input to 0..100 before storing it, and the remaining setters store values unchecked.
 */
package com.elvetra.mexu.entry;

import app.helper.AppUtils;

import com.elvetra.libs.entry.EntryProLesson;

public class LessonEntry extends EntryProLesson {

	private int percentListenAudio = 0;
	private int percentListen = 0;
	private int percentTalk = 0;

	private int character = 7;
	private int starRead = 0;

	private float score = 0;
	private boolean isFavorite = false;
	private int next_lesson_id = -1;

	private int level = -1;
	private int status = 3;

	private String des_local = "";
	private String file_name = "";

	private int color = -14575885;

	/**
	 * Writes the inherited name field, which getEn returns; null becomes an empty string.
	 */
	public void setEn(String name) {
		if (name == null) {
			this.name = "";
		} else {
			this.name = name;
		}
	}

	@Override
	public void setId(int id) {
		// md5 is recomputed from "lesson_" plus the id, so id 12 hashes "lesson_12"; getMd5
		// matches the id only when the id is changed through this method.
		super.setId(id);
		this.md5 = AppUtils.md5("lesson_" + id);
	}

	/**
	 * Writes the inherited mean field read by getLocal, mapping null to an empty string.
	 */
	public void setLocal(String mean) {
		if (mean == null) {
			this.mean = "";
		} else {
			this.mean = mean;
		}
	}

	public int getCharacter() {
		return character;
	}

	public int getColor() {
		return color;
	}

	public String getDes_local() {
		return des_local;
	}

	public String getEn() {
		return name;
	}

	public String getFileName() {
		return file_name;
	}

	public int getLevel() {
		return level;
	}

	public String getLocal() {
		return mean;
	}

	@Override
	public String getMd5() {
		return this.md5;
	}

	public int getNext_lesson_id() {
		return next_lesson_id;
	}

	public int getPercentGame() {
		return percent_game;
	}

	/**
	 * Reads the value set by setPercentListenAudio, while getPercentListeningPractice reads the
	 * one set by setPercentListen.
	 */
	public int getPercentListening() {
		return percentListenAudio;
	}

	public int getPercentListeningPractice() {
		return percentListen;
	}

	/**
	 * Returns the inherited percent_speaking, which setPercentRead writes.
	 */
	public int getPercentReading() {
		return percent_speaking;
	}

	public int getPercentTalk() {
		return percentTalk;
	}

	public float getScore() {
		return score;
	}

	public int getStarRead() {
		return starRead;
	}

	public int getStatus() {
		return status;
	}

	public boolean isFavorite() {
		return isFavorite;
	}

	public void setCharacter(int character) {
		this.character = character;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * Unlike setEn and setLocal, this setter and setFileName store null as given.
	 */
	public void setDes_local(String des_local) {
		this.des_local = des_local;
	}

	public void setFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
	}

	public void setFileName(String file_name) {
		this.file_name = file_name;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @param next_lesson_id
	 *            the next_lesson_id to set
	 */
	public void setNext_lesson_id(int next_lesson_id) {
		this.next_lesson_id = next_lesson_id;
	}

	/**
	 * Not clamped, unlike the four percentage setters below.
	 */
	public void setPercentGame(int percent_game) {
		this.percent_game = percent_game;
	}

	public void setPercentListen(int percent) {
		// Values above 100 become 100 and negatives become 0, so 130 stores 100 and -5 stores 0;
		// the three setters that follow apply the same rule.
		if (percent > 100) {
			percent = 100;
		}
		this.percentListen = percent < 0 ? 0 : percent;
	}

	public void setPercentListenAudio(int percent) {
		if (percent > 100) {
			percent = 100;
		}
		this.percentListenAudio = percent < 0 ? 0 : percent;
	}

	public void setPercentRead(int percent) {
		if (percent > 100) {
			percent = 100;
		}
		this.percent_speaking = percent < 0 ? 0 : percent;
	}

	public void setPercentTalk(int percent) {
		if (percent > 100) {
			percent = 100;
		}
		this.percentTalk = percent < 0 ? 0 : percent;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void setStarRead(int starRead) {
		this.starRead = starRead;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
