/*
 * Topic record that adds progress percent, level, image ids, character, default gender, status, a
 * link to the next topic with that topic's status, and a position to the id, texts and color
 * inherited from BaseEntry. Every accessor stores or returns its field directly, with no checks.
 */
package com.elvetra.mexu.entry;

public class TopicEntry extends BaseEntry {

	private static final long serialVersionUID = 1L;

	int percent = 0;
	int level = -1;

	int imageId = -1;
	int imageIdLock = -1;
	int character = 0;
	/**
	 * Defaults to 1; getGenderDefault and setGenderDefault read and write it.
	 */
	int genderDefaul = 1;

	int status = 3;
	/**
	 * idTopicNext starts at -1 and statusTopicNext at 3, the same starting value as status.
	 */
	int idTopicNext = -1, statusTopicNext = 3;
	int childAt = 0;
	/**
	 * Read and written through getPos and setPos; it starts at 1 while childAt starts at 0.
	 */
	int posLn = 1;

	public int getCharacter() {
		return character;
	}

	public int getChildAt() {
		return childAt;
	}

	public int getGenderDefault() {
		return genderDefaul;
	}

	public int getIdTopicNext() {
		return idTopicNext;
	}

	public int getImageId() {
		return imageId;
	}

	public int getImageIdLock() {
		return imageIdLock;
	}

	public int getLevel() {
		return level;
	}

	public int getPercent() {
		return percent;
	}

	public int getPos() {
		return posLn;
	}

	public int getStatus() {
		return status;
	}

	public int getStatusTopicNext() {
		return statusTopicNext;
	}

	public void setCharacter(int character) {
		this.character = character;
	}

	public void setChildAt(int childAt) {
		this.childAt = childAt;
	}

	public void setGenderDefault(int genderDefaul) {
		this.genderDefaul = genderDefaul;
	}

	public void setIdTopicNext(int idTopicNext) {
		this.idTopicNext = idTopicNext;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public void setImageIdLock(int imageIdLock) {
		this.imageIdLock = imageIdLock;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public void setPos(int posLn) {
		this.posLn = posLn;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStatusTopicNext(int statusTopicNext) {
		this.statusTopicNext = statusTopicNext;
	}



}
