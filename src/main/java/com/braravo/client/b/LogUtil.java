/*
 * Writes info-level log messages; the one-argument form uses the fixed default tag.
 */
package com.braravo.client.b;

import android.util.Log;

public final class LogUtil {

	private static String logTag = "lmgc";

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void log(String msg) {
		log(logTag, msg);
	}

}
