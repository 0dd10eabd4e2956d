package com.elvetra.libs.entry;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;

/**
 * A video of a category, read from one item of the category's JSON (keys id, category_id, name,
 * description, icon, url_low, size_file), with the path it is downloaded to.
 */
public class VideoEntry implements Serializable {
	private final String id;
	private final String category_id;
	private final String name;
	private final String description;
	private final String icon;
	private final String url_low;
	private final String size_file;
	private String file_path = "";

	public VideoEntry(JSONObject item) {
		JSONObject json = item == null ? new JSONObject() : item;
		id = json.optString("id", "");
		category_id = json.optString("category_id", "");
		name = json.optString("name", "");
		description = json.optString("description", "");
		icon = json.optString("icon", "");
		url_low = json.optString("url_low", "");
		size_file = json.optString("size_file", "");
	}

	public String getId() {
		return id;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl_low() {
		return url_low;
	}

	public String getSize_file_string() {
		return size_file;
	}

	public String getFile_path() {
		return file_path;
	}

	public void setFile_path(String file_path) {
		this.file_path = file_path;
	}

	public boolean isFileExist() {
		return file_path != null && new File(file_path).length() > 0;
	}

	public void deleteFile() {
		if (file_path != null) new File(file_path).delete();
	}
}
