/*
 * Serializable base record with an id (default -1), an English text, a local text, a move flag and
 * an int color; TopicEntry builds on it.
 */
package com.elvetra.mexu.entry;

import java.io.Serializable;

public class BaseEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	int id = -1;
	boolean isMove = false;
	String en = "";
	String local = "";
	String file_name = "";
	int color = -14575885;


	public BaseEntry() {

	}

	/**
	 * Null is stored as an empty string, so text set through setEn or setLocal reads back as
	 * non-null.
	 */
	public void setEn(String en) {
		if (en == null) {
			this.en = "";
		} else {
			this.en = en;
		}
	}

	public void setLocal(String local) {
		if (local == null) {
			this.local = "";
		} else {
			this.local = local;
		}
	}

	public int getColor() {
		return color;
	}

	public String getEn() {
		return en;
	}

	public int getId() {
		return id;
	}

	public String getLocal() {
		return local;
	}

	public boolean isMove() {
		return isMove;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMove(boolean isMove) {
		this.isMove = isMove;
	}

}
