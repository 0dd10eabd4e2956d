/*
 * Holds one lesson's metadata, progress scores and its list of EntryProWord items as a
 * Serializable value object. The getters for name and mean turn a null field into an empty string
 * before returning it. The game and speaking percentages work as high-water marks: each setter
 * caps its input at 100 and keeps the stored value unless the new one is higher. setPercent
 * instead clamps into 0..100 and always overwrites. getNamePercent joins the stored name and
 * overall percent for display.
 */
package com.elvetra.libs.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryProLesson implements Serializable {
	protected static final long serialVersionUID = 1L;

	String sb="", phatamtienganh_cate_id="";
	/**
	 * Both ids start at -1 rather than 0 until a setter assigns them.
	 */
	protected int id=-1, cate_id=-1;
	protected String name="", mean="", mp3="", des="";
	int order=0, num_correct=0, star=0;
	int total_word=0;
	protected int percent_game=0, percent_speaking=0, percent=0;
	protected String md5="";
	
	public String getMean() {
		if(mean==null) mean="";
		return mean;
	}
	public String getName() {
		if(name==null) name="";
		return name;
	}
	
	public String getNamePercent() {
		return name+" - "+percent+"%";
	}
	/**
	 * Example: with percent_game at 60, passing 150 is cut to 100 and stored, and passing 40
	 * afterwards leaves 100. A negative input cannot exceed a stored value of 0 or more, so it is
	 * dropped.
	 */
	public void setPercent_game(int _percent_game) {
		if(_percent_game>100) _percent_game=100;
		if(_percent_game>percent_game) percent_game=_percent_game;
	}
	public void setPercent_speaking(int _percent_speaking) {
		if(_percent_speaking>100) _percent_speaking=100;
		if(_percent_speaking>percent_speaking) percent_speaking=_percent_speaking;
	}
	public int getCate_id() {
		return cate_id;
	}
	public String getDes() {
		return des;
	}
	public int getId() {
		return id;
	}
	public String getMd5() {
		return md5;
	}
	public String getMp3() {
		return mp3;
	}
	public int getNum_correct() {
		return num_correct;
	}
	public int getOrder() {
		return order;
	}
	public int getPercent() {
		return percent;
	}
	public int getPercent_game() {
		return percent_game;
	}
	public int getPercent_speaking() {
		return percent_speaking;
	}
	public String getPhatamtienganh_cate_id() {
		return phatamtienganh_cate_id;
	}
	public String getSb() {
		return sb;
	}
	public int getStar() {
		return star;
	}
	public int getTotal_word() {
		return total_word;
	}
	
	public ArrayList<EntryProWord> getWords() {
		return words;
	}
	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
	/**
	 * setDes trims after the null check, while getDes returns the field as stored.
	 */
	public void setDes(String des) {
		if(des==null) des="";
		this.des = des.trim();
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMd5(String md5) {
		this.md5 = md5;
	}
	public void setMean(String mean) {
		this.mean = mean;
	}
	public void setMp3(String mp3) {
		if(mp3==null) mp3="";
		this.mp3 = mp3;
	}
	public void setName(String name) {
		if(name==null) name="";
		this.name = name;
	}
	public void setNum_correct(int num_correct) {
		this.num_correct = num_correct;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	/**
	 * Unlike the game and speaking setters, this one can lower the value: 120 becomes 100 and -5
	 * becomes 0.
	 */
	public void setPercent(int percent) {
		if(percent>100) percent=100;
		if(percent<0) percent=0;
		this.percent = percent;
	}
	
	public void setPhatamtienganh_cate_id(String phatamtienganh_cate_id) {
		this.phatamtienganh_cate_id = phatamtienganh_cate_id;
	}
	public void setSb(String sb) {
		this.sb = sb;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public void setTotal_word(int total_word) {
		this.total_word = total_word;
	}
	
	/**
	 * The list is public and starts empty. setWords replaces the reference rather than copying
	 * into it, so getWords returns whatever list was last passed in.
	 */
	public ArrayList<EntryProWord> words = new ArrayList<EntryProWord>();

	public void setWords(ArrayList<EntryProWord> words) {
		this.words = words;
	}
	
}
