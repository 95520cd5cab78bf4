/*
 * The stages a download task is recorded in; TaskDao matches them by name.
 */
package com.braravo.client.e;

public enum DownloadStatus {
	DOWNLOADING, SUCCESS, INSTALLED
}
