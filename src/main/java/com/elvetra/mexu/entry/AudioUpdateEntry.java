/*
 * Mutable holder of seven int counters about audio playback and reading, each starting at 0 and
 * exposed through a plain getter and setter pair. There are no range checks or links between
 * fields, so a caller must keep totalTime, time, time_ms, progress and the rest consistent itself.
 */
package com.elvetra.mexu.entry;

public class AudioUpdateEntry {

	/**
	 * All fields are package-private, so code in this package can change them without going
	 * through the setters.
	 */
	int totalTime = 0;
	int time = 0;
	int time_ms = 0;
	int read = 0;
	int totalRead = 0;
	int progress = 0;
	int second_progress= 0;

	public AudioUpdateEntry() {
	}

	public int getProgress() {
		return progress;
	}

	public int getRead() {
		return read;
	}

	public int getSecond_progress() {
		return second_progress;
	}

	public int getTime() {
		return time;
	}

	public int getTime_ms() {
		return time_ms;
	}

	public int getTotalRead() {
		return totalRead;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public void setSecond_progress(int second_progress) {
		this.second_progress = second_progress;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setTime_ms(int time_ms) {
		this.time_ms = time_ms;
	}

	public void setTotalRead(int totalRead) {
		this.totalRead = totalRead;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}
}
