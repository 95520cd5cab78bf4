/*
 * Client-side binding callback. When the service connects, it wraps the binder as IServiceDownload
 * (the local object in the same process, a proxy otherwise) and publishes it to
 * DownloadServiceManager.
 */
package com.braravo.client.download;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class DownloadServiceConnection implements ServiceConnection {

	@Override
	public void onServiceConnected(ComponentName componentName,
			IBinder iBinder) {
		Log.i("LMGC", "ServiceConnection -> onServiceConnected");
		DownloadServiceManager.service = ServiceDownloadStub.asInterface(iBinder);
	}

	@Override
	public void onServiceDisconnected(ComponentName componentName) {

	}

}
