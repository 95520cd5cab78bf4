/*
 * Keeps the app's last-seen version code in the private settings preferences and decides from it
 * whether a one-time upgrade step is due.
 */
package com.braravo.client.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;

public final class AppSettings {

	// 版本变化后置位，由 DownloadController 升级数据库后清除
	public static boolean upgradePending = false;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			return 0;
		}
	}

	public static boolean isUpgradeNeeded(Context context) {
		// A missing entry reads as -1, which differs from both a real version code and the 0
		// fallback, so a first run counts as an upgrade.
		return getPreferences(context).getInt("versionCode", -1) != getVersionCode(context);
	}

	public static void upgrade(Context context) {
		// commit writes synchronously, so the new version is stored before upgradePending is
		// raised.
		getPreferences(context).edit().putInt("versionCode", getVersionCode(context)).commit();
		upgradePending = true;
	}

}
