/*
 * Row model for one download task as stored by TaskDao. DownloadController creates it when a
 * download is enqueued, DownloadCompleteReceiver marks it successful and fills in the package
 * name, and refreshInstallState later marks it installed. Status holds the text of a
 * DownloadStatus constant.
 */
package com.braravo.client.d;

public final class TaskInfo {

	/**
	 * String form of the DownloadManager id, used as the lookup key by findById.
	 */
	private String taskId;
	private String url;
	private String[] files;
	private String filePath;
	private String status;
	private String name;
	private String packageName;
	private String title;
	private String mimeType;

	public TaskInfo() {
	}
	
	/**
	 * Takes every field except title; enqueueDownload passes the download title as name, and null
	 * for files and packageName.
	 */
	public TaskInfo(String taskId, String url, String[] files, String filePath,
			String status, String name, String packageName, String mimeType) {
		super();
		this.taskId = taskId;
		this.url = url;
		this.files = files;
		this.filePath = filePath;
		this.status = status;
		this.name = name;
		this.packageName = packageName;
		this.mimeType = mimeType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setFiles(String[] files) {
		this.files = files;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String[] getFiles() {
		return files;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType() {
		return mimeType;
	}
	
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
	
	public String getTaskId() {
		return taskId;
	}

}
