/*
 * Handles the system download-complete broadcast for DownloadController. It records the finished
 * id and loads the matching task. Only when DownloadManager reports success does it mark the task
 * SUCCESS, read the package name from the saved APK and start its install.
 */
package com.braravo.client.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.braravo.client.b.ApkUtil;
import com.braravo.client.b.LogUtil;
import com.braravo.client.d.TaskInfo;
import com.braravo.client.e.DownloadStatus;

import java.io.File;

final class DownloadCompleteReceiver extends BroadcastReceiver {

	private DownloadController owner;
	
	DownloadCompleteReceiver(DownloadController controller) {
		owner = controller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.log("intent", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0)
				+ "");
		// A missing extra yields id 0, which is then used as the task key.
		owner.lastDownloadId = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		long id = owner.lastDownloadId;
		TaskInfo task = owner.taskDao.findById(Long.toString(id));
		LogUtil.log("down", "下载完成");
		// 失败或取消的下载也会发完成广播，只有下载成功才标记并安装
		Cursor cursor = DownloadController.downloadManager.query(
				new DownloadManager.Query().setFilterById(id));
		boolean successful = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(
				DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
		cursor.close();
		if (!successful)
			return;
		task.setStatus(DownloadStatus.SUCCESS.toString());
		// The package name is read from the file on disk, so it is filled in only now rather than
		// at enqueue time.
		task.setPackageName(ApkUtil.getApkPackageName(owner.context, task.getFilePath()));
		owner.taskDao.update(task);
		// Install is attempted only if the file still exists at the recorded path.
		if (new File(task.getFilePath()).exists()) {
			ApkUtil.installApk(owner.context, task.getFilePath());
		}
	}
	
}
