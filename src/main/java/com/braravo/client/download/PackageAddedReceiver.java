/*
 * Reacts to every package-added broadcast by rescanning all successful tasks through
 * refreshInstallState, without checking which package arrived.
 */
package com.braravo.client.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PackageAddedReceiver extends BroadcastReceiver {
	
	private DownloadController owner;
	
	PackageAddedReceiver(DownloadController controller) {
		owner = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshInstallState();
	}
	
}
