package com.elvetra.libs.entry;

import java.io.Serializable;

/**
 * One app of the cross-promotion list (an <ad .../> element of the ad XML).
 */
public class AdEntry implements Serializable {
	private String appname = "";
	private String icon = "";
	private String pack = "";
	private String banner = "";
	private String des = "";
	private String short_des = "";
	private int num_popup = 0;
	private boolean colapse = true;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getPack() {
		return pack;
	}

	public void setPack(String pack) {
		this.pack = pack;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public void setShort_des(String short_des) {
		this.short_des = short_des;
	}

	public void setNum_popup(int num_popup) {
		this.num_popup = num_popup;
	}

	public boolean isColapse() {
		return colapse;
	}

	public void setColapse(boolean colapse) {
		this.colapse = colapse;
	}
}
