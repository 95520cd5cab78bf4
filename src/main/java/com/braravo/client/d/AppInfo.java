/*
 * Lighter data holder with the name, package, version, download link, icon link and description of
 * an app, exposed through plain getters and setters with no checks; unset fields stay null.
 */
package com.braravo.client.d;

public final class AppInfo {

	/**
	 * These six fields share their names with AppDetail, which adds channel, category and size.
	 */
	private String appName;
	private String packageName;
	private String versionName;
	private String downloadUrl;
	private String iconUrl;
	private String description;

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

}
