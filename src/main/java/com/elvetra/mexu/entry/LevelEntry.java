/*
 * Groups TopicEntry items under a level id, with a childAt index kept alongside.
 */
package com.elvetra.mexu.entry;

import java.util.ArrayList;

public class LevelEntry {
	int id = -1;
	ArrayList<TopicEntry> topicList = new ArrayList<TopicEntry>();

	int childAt = 0;

	public int getChildAt() {
		return childAt;
	}

	public int getId() {
		return id;
	}

	/**
	 * Returns the stored list itself, so changes made through it affect this entry; setTopicList
	 * likewise keeps the caller's list without copying it.
	 */
	public ArrayList<TopicEntry> getTopicList() {
		return topicList;
	}

	public void setChildAt(int childAt) {
		this.childAt = childAt;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTopicList(ArrayList<TopicEntry> topicList) {
		this.topicList = topicList;
	}

}
