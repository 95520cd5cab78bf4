/*
 * Hosts the download binder for clients and creates the shared DownloadController in onCreate.
 * onCreate runs before onBind, so the static controller exists by the time DownloadServiceImpl
 * forwards calls to it.
 */
package com.braravo.client.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class AppDownloadService extends Service {
	
	private String logTag = "lmgc";
	
	public static DownloadController controller;
	
	private ServiceDownloadStub binder = new DownloadServiceImpl(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		Log.i(logTag, "AppDownloadService onCreate()");
		controller = DownloadController.getInstance(getApplicationContext());
	}

}
