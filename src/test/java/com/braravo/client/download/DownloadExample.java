/*
 * Runs the download module end to end from system properties and prints what happened instead of
 * asserting. Downloads are enqueued through the bound service. Each one is then completed
 * successfully with its local APK, and the installer intent it opens is captured. The listed
 * packages are installed, and finally each task's stored state and every install report are
 * printed.
 */
package com.braravo.client.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;

import com.braravo.client.d.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 示例：在 Robolectric 下运行下载模块。
 * -Ddownloads=URL|标题|文件名|本地APK;...  下载完成时写入的 APK
 * -Dinstall=包名,...                       下载完成后安装的包
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadExample {

	@Test
	public void run() throws Exception {
		AndroidHost.start();
		// LinkedHashMap keeps enqueue order, so downloads are completed and printed in the order
		// given.
		Map<Long, File> apks = new LinkedHashMap<Long, File>();
		for (String download : System.getProperty("downloads",
				"http://example.com/apps/sample app.apk|Sample|sample.apk|target/sample.apk")
				.split(";")) {
			// The default splits into the URL, the title Sample, the file name sample.apk and the
			// local file target/sample.apk. An entry with fewer than four fields throws on the
			// missing index.
			String[] fields = download.split("\\|");
			apks.put(DownloadServiceManager.getService().enqueueDownload(fields[0],
					fields[1], fields[2]), new File(fields[3]));
		}
		Map<Long, Intent> installers = new LinkedHashMap<Long, Intent>();
		for (Map.Entry<Long, File> apk : apks.entrySet()) {
			AndroidHost.complete(apk.getKey(), DownloadManager.STATUS_SUCCESSFUL,
					apk.getValue());
			// The activity is taken right after each completion, so the one popped belongs to that
			// download; null means no installer started.
			installers.put(apk.getKey(), shadowOf(AndroidHost.app()).getNextStartedActivity());
		}
		// An unset property splits into one empty string, which the isEmpty check skips.
		for (String packageName : System.getProperty("install", "").split(",")) {
			if (!packageName.isEmpty())
				AndroidHost.install(packageName);
		}

		for (long id : apks.keySet()) {
			ShadowRequest request = shadowOf(AndroidHost.request(id));
			// Tasks are keyed by the decimal download id; e.g. id 3 is looked up as "3".
			TaskInfo task = AppDownloadService.controller.taskDao.findById(Long.toString(id));
			System.out.println("download " + id + ": " + request.getUri() + " \""
					+ request.getTitle() + "\" -> " + request.getDestination().getPath());
			System.out.println("  status " + task.getStatus() + ", package "
					+ task.getPackageName() + ", installer "
					+ (installers.get(id) == null ? "not started" : "started"));
		}
		for (Intent report : AndroidHost.reports()) {
			System.out.println("installed: " + report.getStringExtra("packageName") + " \""
					+ report.getStringExtra("name") + "\" task " + report.getStringExtra("taskId"));
		}
	}

}
