package com.elvetra.libs.entry;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A video category, read from one item of the category list JSON
 * (keys id, name, description, total_video).
 */
public class VideoCategoryEntry implements Serializable {
	private final String id;
	private final String name;
	private final String description;
	private final String total_video;

	public VideoCategoryEntry(JSONObject item) {
		JSONObject json = item == null ? new JSONObject() : item;
		id = json.optString("id", "");
		name = json.optString("name", "");
		description = json.optString("description", "");
		total_video = json.optString("total_video", "0");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getTotal_video() {
		return total_video;
	}
}
