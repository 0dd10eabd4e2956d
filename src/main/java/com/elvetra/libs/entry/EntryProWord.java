/*
 * Extends GameWordEntry with a display form of a word for guessing games and a pronunciation
 * comparison. setName fills both word and name_display. buildDisplayName later rewrites
 * name_display by masking words of the phrase according to a level and the character value.
 * getName_display falls back to word whenever the display form is empty. comparePro normalizes two
 * pronunciation strings by dropping slashes, parentheses and spaces and mapping look-alike
 * symbols, so strings differing only in those marks compare equal.
 */
package com.elvetra.libs.entry;

import util.RandomUtil;

public class EntryProWord extends GameWordEntry {
	protected static final long serialVersionUID = 1L;
	
	final protected String TAG="EntryProWord";
	
	private int character = 0;
	private static String clearPro(String _pro) {
		if (_pro == null)
			_pro = "";
		_pro = _pro.replace("/", "").replace("(", "").replace(")", "").replace(" ", "");
		_pro = _pro.replace("ɪ", "i");
		_pro = _pro.replace("∫", "ʃ");
		_pro = _pro.replace("ː", ":");
		_pro = _pro.replace("ˈ", "'");
		return _pro;
	}

	// Replaces randomly chosen words of the name with "..."
	private String combineDifficulty(String _name, int _number_of_show) {
		if (_number_of_show <= 0)
			return _name;
		String[] outWordArray = _name.split(" ");
		if (outWordArray.length == 1) {
			
			// A single-word name is not masked word by word; only its first character is kept, so
			// "apple" becomes "a...".
			return _name.charAt(0) + "...";
		}
		// Indexes are drawn independently, so the same position can come up more than once and
		// fewer words than requested may end up masked.
		int[] number_choose = new int[_number_of_show];
		for (int i = 0; i < number_choose.length; i++) {
			number_choose[i] = RandomUtil.nextInt(0, outWordArray.length - 1);
		}
		String _name_new = "";
		// For each word position the picks are scanned; if j stopped early the position was picked
		// and gets "..." in place of the word. Every piece is followed by a space that the final
		// trim removes.
		for (int i = 0; i < outWordArray.length; i++) {
			int j = 0;
			for (j = 0; j < number_choose.length; j++) {
				if (number_choose[j] == i)
					break;
			}
			if (j < number_choose.length) {
				_name_new += "... ";
			} else {
				_name_new += outWordArray[i] + " ";
			}
		}

		return _name_new.trim();
	}
	
	// Replaces every word of the name with "..."
	private String combineDifficultyForPartner(String _name) {
		// Only the word count matters: "good morning" becomes "... ...".
		String[] outWordArray = _name.split(" ");
		String _name_new = "";
		for (int i = 0; i < outWordArray.length; i++) {
			_name_new += "... ";
		}
		return _name_new.trim();
	}
	
	public static boolean comparePro(String _pro1, String _pro2) {
		_pro1 = clearPro(_pro1);
		_pro2 = clearPro(_pro2);
		return _pro1.equals(_pro2);
	}

	/**
	 * When character is 2, levels 2 and below hide every word. Otherwise only levels 1 and below
	 * mask, using 3 - level picks, so level 1 masks up to 2 words and level 0 up to 3. Higher
	 * levels keep the plain word.
	 */
	public void buildDisplayName(int _level) {
		name_display = word;
		if(this.getCharacter()==2) {
			if (_level <= 2) name_display = combineDifficultyForPartner(word);
		}
		else {
			if (_level <= 1) name_display = combineDifficulty(word, 3 - _level);
		}
		
	}

	private String name_display = "";

	public String getName_display() {
		if(name_display==null) name_display="";
		if(name_display.equals("")) {
			name_display = word;
		}
		return name_display;
	}
	
	protected String word_type="";
	public String getWordType() {
		if(word_type==null) return "";
		return word_type.trim();
	}
	
	@Override
	public void setName(String name) {
		if (name == null)
			name = "";
		name = name.trim();
		word=name;
		name_display=word;
	}

	/**
	 * This keeps slashes and spaces, unlike comparePro's normalization, but strips parentheses and
	 * converts the stress mark, "ɪ:" and the long-vowel mark before storing.
	 */
	@Override
	public void setPro(String pro) {
		if (pro == null)
			pro = "";
		pro = pro.trim().replace("(", "").replace(")", "").replace("ˈ", "'").replace("ɪ:", "i:").replace("ː", ":");
		this.pro = pro;
	}
	
	public int getCharacter() {
		return character;
	}
	/**
	 * Examples are always empty in this class, and both example setters discard their argument.
	 */
	public String getExample_en() {
		return "";
	}
	public String getExample_vi() {
		return "";
	}
	
	private String note="";
	public String getNote() {
		return note;
	}
	
	private int trying=0;
	public int getTrying() {
		return trying;
	}
	public void setCharacter(int character) {
		this.character = character;
	}
	public void setExample_en(String example_en) {
		
	}
	public void setExample_vi(String example_vi) {
		
	}
	public void setNote(String note) {
		this.note = note;
	}
	public void setTrying(int trying) {
		this.trying = trying;
	}
	
	public void setWordType(String word_type) {
		this.word_type=word_type;
	}
}
