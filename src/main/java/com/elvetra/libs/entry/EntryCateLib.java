package com.elvetra.libs.entry;

import java.io.Serializable;

/**
 * A lesson category of the library (LibDB cate_tbl), handed to the practice screens as "cate"; they save
 * and update its progress by id.
 */
public class EntryCateLib implements Serializable {
	private int id;

	public int getId() {
		return id;
	}
}
