/*
 * Process-wide singleton that owns the shared DownloadManager and TaskDao, enqueues downloads and
 * moves each task from DOWNLOADING through SUCCESS to INSTALLED. Construction registers a
 * download-complete receiver and a package-added receiver, which call back into this object
 * through its package-private fields, then runs a first install scan. enqueueDownload stores a
 * task keyed by the download id; the completion receiver finds it by that key, and
 * refreshInstallState promotes successful tasks whose package is installed.
 */
package com.braravo.client.download;

import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.braravo.client.b.ApkUtil;
import com.braravo.client.b.AppSettings;
import com.braravo.client.b.LogUtil;
import com.braravo.client.d.TaskInfo;
import com.braravo.client.e.DownloadStatus;
import com.braravo.client.f.DatabaseHelper;
import com.braravo.client.g.TaskDao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

/**
 * 单例，持有共享的 DownloadManager，并跟踪下载任务的安装状态。
 */
public final class DownloadController {
	
	private static DownloadController instance = null;

	Context context;

	/**
	 * Static so DownloadCompleteReceiver can query it; assigned in the constructor.
	 */
	static DownloadManager downloadManager;
	
	private BroadcastReceiver completeReceiver = new DownloadCompleteReceiver(this);
	private BroadcastReceiver packageReceiver = new PackageAddedReceiver(this);

	TaskDao taskDao;

	/**
	 * Written by DownloadCompleteReceiver with the id from the latest completion broadcast.
	 */
	long lastDownloadId;

	private DownloadController(Context context) {
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		this.context = context;
		taskDao = new TaskDao(this.context);
		context.registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		context.registerReceiver(packageReceiver, intentFilter);
		// Scans once at construction so packages installed before the receiver was registered are
		// still detected.
		refreshInstallState();
	}
	
	/**
	 * Only the first context is kept; later calls return the existing instance whatever context
	 * they pass.
	 */
	public static DownloadController getInstance(Context context) {
		if (instance == null)
			instance = new DownloadController(context);
		return instance;
	}

	// 按 GB2312 逐段编码路径，空格编码为 %20
	private static String encodeUrl(String url) {
		String[] urls = url.split("/");
		for (int i = 1; i < urls.length; i++) {
			try {
				urls[i] = URLEncoder.encode(urls[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			urls[0] += "/" + urls[i];
		}
		urls[0] = urls[0].replaceAll("\\+", "%20");
		return urls[0];
	}
	
	public static void resetState() {
	}
	
	public static void releaseResources() {
	}
	
	public static int getDefaultVersion() {
		return 1;
	}
	
	public static int getProtocolVersion() {
		return 1;
	}

	public long enqueueDownload(String url, String title, String fileName) {

		Uri uri = Uri.parse(encodeUrl(url));
		Request request = new Request(uri);

		request.setAllowedNetworkTypes(Request.NETWORK_WIFI
				| Request.NETWORK_MOBILE);
		request.setAllowedOverRoaming(false);

		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		// The MIME type comes from the extension of the unencoded URL; an unknown extension gives
		// null.
		String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
				.getFileExtensionFromUrl(url));
		request.setMimeType(mimeString);

		request.setShowRunningNotification(true);

		request.setVisibleInDownloadsUi(true);

		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

		request.setTitle(title);

		long downloadId = downloadManager.enqueue(request);
		// Rebuilds the same public Downloads path the request targets, so the stored path matches
		// where the file lands.
		String filePath = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS), fileName).getPath();
		taskDao.insert(new TaskInfo(Long.toString(downloadId), url, null, filePath,
				DownloadStatus.DOWNLOADING.toString(), title, null, mimeString));
		return downloadId;
	}

	public void refreshInstallState() {
		// Runs a pending database upgrade before reading tasks, then clears the flag so it is not
		// repeated until set again.
		if (AppSettings.upgradePending) {
			new DatabaseHelper().upgrade(context, taskDao);
			AppSettings.upgradePending = false;
		}
		List<TaskInfo> tasks = taskDao.findByStatus(DownloadStatus.SUCCESS);
		for (TaskInfo task : tasks) {
			// The package name is re-read from the APK file rather than taken from the stored
			// field.
			String apkPackageName = ApkUtil.getApkPackageName(context, task.getFilePath());
			if (ApkUtil.isInstalled(context, apkPackageName)) {
				task.setStatus(DownloadStatus.INSTALLED.toString());
				ApkUtil.saveCheckTime(new Date());
				taskDao.update(task);
				LogUtil.log(task.getPackageName() + "--------Detect Install-------");
				ApkUtil.reportInstalled(context, apkPackageName, task.getName(), task.getTaskId());
			} else {
				LogUtil.log(task.getPackageName()
						+ "--------Detect Not Install-------");
			}
		}
	}

}
