package com.elvetra.mexu.entry;

/**
 * One row of the language list: its name in that language and its code (an item "name,code" of
 * R.array.locales_list).
 */
public class LanguageEntry {

	private String nameLocal = "";
	private String code = "";

	public String getNameLocal() {
		return nameLocal;
	}

	public void setNameLocal(String nameLocal) {
		this.nameLocal = nameLocal;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
