/*
 * Plain data holder describing an app listing: name, package, version, download and icon links,
 * description, channel, category and size, each a string with a matching getter and setter.
 * Nothing is validated, so any field stays null until set.
 */
package com.braravo.client.d;

public final class AppDetail {

	private String appName;
	private String packageName;
	private String versionName;
	private String downloadUrl;
	private String iconUrl;
	private String description;
	private String channel;
	private String category;
	/**
	 * Size is kept as text, so its unit and format are whatever the setter received.
	 */
	private String size;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	/**
	 * Reads the same category field as getCategory; no separate category name is stored.
	 */
	public String getCategoryName() {
		return category;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}

}
