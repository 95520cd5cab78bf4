/*
 * Wraps package-manager and intent calls for APK files: it reads an archive's package name, opens
 * the system installer on a file, checks whether a package is installed, and broadcasts an install
 * report. The methods are static and do not depend on one another.
 */
package com.braravo.client.b;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import java.io.File;
import java.util.Date;

public final class ApkUtil {

	public static final String ACTION_INSTALLED = "com.braravo.client.action.INSTALLED";

	private static Date checkTime;

	// 读取 APK 文件的包名，读不出时返回 null
	public static String getApkPackageName(Context context, String apkPath) {
		// A null result covers any file the package manager cannot parse as an archive.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.packageName;
	}

	public static void installApk(Context context, String apkPath) {
		// ACTION_VIEW with the package-archive MIME type routes the file to the installer.
		// FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static boolean isInstalled(Context context, String packageName) {
		try {
			// NameNotFoundException is the only not-installed signal, so any package the manager
			// knows counts as installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (NameNotFoundException e) {
			return false;
		}
	}

	public static void saveCheckTime(Date date) {
		checkTime = date;
	}

	public static void reportInstalled(Context context, String packageName,
			String name, String taskId) {
		// Receivers of ACTION_INSTALLED read the three string extras under the keys packageName,
		// name and taskId.
		Intent intent = new Intent(ACTION_INSTALLED);
		intent.putExtra("packageName", packageName);
		intent.putExtra("name", name);
		intent.putExtra("taskId", taskId);
		context.sendBroadcast(intent);
	}

}
