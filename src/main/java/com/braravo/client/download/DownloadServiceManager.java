/*
 * Static entry point for client code. connectService binds to and starts AppDownloadService and
 * runs a settings upgrade if one is needed. getService returns null until the connection callback
 * has set the interface. Binding is asynchronous, so the service is not available right after
 * connectService returns.
 */
package com.braravo.client.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.braravo.client.b.AppSettings;

public final class DownloadServiceManager {
	
	private static Context appContext;
	
	static IServiceDownload service;
	
	private static ServiceConnection connection = new DownloadServiceConnection();
	
	public static IServiceDownload getService() {
		return service;
	}
	
	public static void connectService(Context context) {
		appContext = context;
		appContext.bindService(new Intent(appContext, AppDownloadService.class), connection,
				Context.BIND_AUTO_CREATE);
		appContext.startService(new Intent(appContext, AppDownloadService.class));
		if (AppSettings.isUpgradeNeeded(appContext))
			AppSettings.upgrade(appContext);
	}

	public static void disconnectService(Context context) {
		context.unbindService(connection);
	}
	
}
