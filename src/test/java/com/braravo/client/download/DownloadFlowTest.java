/*
 * Checks the download flow through the bound service under Robolectric: connecting and
 * disconnecting, enqueueing with URL encoding, opening the installer once per successful download,
 * skipping failed or missing files, marking and reporting installed packages, upgrading an older
 * task table, and calling through the binder proxy. Every test starts from a fresh service via
 * AndroidHost.start. The fixture APKs target/sample.apk and target/sample-two.apk must exist and
 * hold the packages com.braravo.sample and com.braravo.sample.two.
 */
package com.braravo.client.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.braravo.client.b.AppSettings;
import com.braravo.client.d.TaskInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DownloadFlowTest {

	private static final File ONE = new File("target/sample.apk");
	private static final File TWO = new File("target/sample-two.apk");

	@Before
	public void connect() throws Exception {
		AndroidHost.start();
	}

	private long enqueue(String fileName) throws Exception {
		// The file name doubles as the title, so install reports show it as the name.
		return DownloadServiceManager.getService().enqueueDownload(
				"http://example.com/apps/" + fileName, fileName, fileName);
	}

	// 两个下载都入队后再各自完成
	private long[] completeTwoDownloads() throws Exception {
		long one = enqueue("one.apk");
		long two = enqueue("two.apk");
		AndroidHost.complete(one, DownloadManager.STATUS_SUCCESSFUL, ONE);
		AndroidHost.complete(two, DownloadManager.STATUS_SUCCESSFUL, TWO);
		return new long[] { one, two };
	}

	private TaskInfo task(long id) {
		// Tasks are stored under the decimal form of the download id.
		return AppDownloadService.controller.taskDao.findById(Long.toString(id));
	}

	@Test
	public void connectBindsAndStartsTheServiceAndDisconnectUnbinds() {
		// Binding yields the service's own implementation rather than a proxy. Connecting also
		// starts the service, which shows up as a started-service intent.
		assertTrue(DownloadServiceManager.getService() instanceof DownloadServiceImpl);
		assertEquals(AppDownloadService.class.getName(), shadowOf(AndroidHost.app())
				.getNextStartedService().getComponent().getClassName());
		DownloadServiceManager.disconnectService(AndroidHost.app());
		// Exactly one connection is unbound: the one connectService made.
		assertEquals(1, shadowOf(AndroidHost.app()).getUnboundServiceConnections().size());
	}

	@Test
	public void enqueueRequestsTheEncodedUrlAndRecordsTheTask() throws Exception {
		// The path holds non-ASCII characters and a space. The request gets the percent-encoded
		// form asserted below, while the task keeps the URL as given.
		String url = "http://example.com/应用 商店/app.apk";
		long id = DownloadServiceManager.getService().enqueueDownload(url, "App", "app.apk");

		ShadowRequest request = shadowOf(AndroidHost.request(id));
		assertEquals("http://example.com/%D3%A6%D3%C3%20%C9%CC%B5%EA/app.apk",
				request.getUri().toString());
		assertEquals("App", request.getTitle());
		assertEquals("application/vnd.android.package-archive", request.getMimeType());
		TaskInfo task = task(id);
		assertEquals(request.getDestination().getPath(), task.getFilePath());
		// The destination lies in a Download directory and is named after the requested file name.
		assertTrue(task.getFilePath().endsWith("/Download/app.apk"));
		assertEquals(url, task.getUrl());
		assertEquals("App", task.getName());
		// Until a completion arrives, the task stays DOWNLOADING.
		assertEquals("DOWNLOADING", task.getStatus());
	}

	@Test
	public void eachCompletionOpensTheInstallerOnce() throws Exception {
		long[] ids = completeTwoDownloads();

		assertEquals("SUCCESS", task(ids[0]).getStatus());
		// The package name is read from the finished archive, so the second task gets the second
		// fixture's package.
		assertEquals("com.braravo.sample.two", task(ids[1]).getPackageName());
		Set<String> installed = new HashSet<String>();
		// Drains every started activity. HashSet.add returning false would mean the same file was
		// opened twice, and the final equality rules out extra or missing installers.
		for (Intent installer; (installer = shadowOf(AndroidHost.app())
				.getNextStartedActivity()) != null;) {
			assertEquals(Intent.ACTION_VIEW, installer.getAction());
			assertEquals("application/vnd.android.package-archive", installer.getType());
			assertTrue(installed.add(installer.getData().getPath()));
		}
		assertEquals(new HashSet<String>(Arrays.asList(task(ids[0]).getFilePath(),
				task(ids[1]).getFilePath())), installed);
	}

	// 失败的下载留下不完整的文件；成功的下载文件却已不在
	@Test
	public void failedOrLostDownloadStartsNoInstaller() throws Exception {
		long failed = enqueue("failed.apk");
		AndroidHost.complete(failed, DownloadManager.STATUS_FAILED, ONE);
		long lost = enqueue("lost.apk");
		AndroidHost.complete(lost, DownloadManager.STATUS_SUCCESSFUL, null);

		// A failed status leaves the task DOWNLOADING even though a file was written. A successful
		// status with no file marks the task SUCCESS but reads no package, and neither case opens
		// an installer.
		assertEquals("DOWNLOADING", task(failed).getStatus());
		assertEquals("SUCCESS", task(lost).getStatus());
		assertNull(task(lost).getPackageName());
		assertNull(shadowOf(AndroidHost.app()).getNextStartedActivity());
	}

	@Test
	public void packageAddedMarksOnlyInstalledTasksAndReportsThem() throws Exception {
		long[] ids = completeTwoDownloads();
		// Only the first fixture's package is installed, so only the first task changes state.
		AndroidHost.install("com.braravo.sample");

		assertEquals("INSTALLED", task(ids[0]).getStatus());
		assertEquals("SUCCESS", task(ids[1]).getStatus());
		List<Intent> reports = AndroidHost.reports();
		// There is one report, carrying the task's package, its title as name, and its download id
		// as taskId.
		assertEquals(1, reports.size());
		Intent report = reports.get(0);
		assertEquals("com.braravo.sample", report.getStringExtra("packageName"));
		assertEquals("one.apk", report.getStringExtra("name"));
		assertEquals(Long.toString(ids[0]), report.getStringExtra("taskId"));
	}

	@Test
	public void versionChangeUpgradesTheOldDatabaseOnce() throws Exception {
		Context app = AndroidHost.app();
		SQLiteDatabase db = app.openOrCreateDatabase("download.db", Context.MODE_PRIVATE, null);
		// The table exists here because the @Before start created it. It is replaced with the
		// older four-column layout and one row to upgrade.
		db.execSQL("DROP TABLE task");
		db.execSQL("CREATE TABLE task (taskId TEXT PRIMARY KEY, url TEXT, filePath TEXT, status TEXT)");
		ContentValues values = new ContentValues();
		values.put("taskId", "7");
		values.put("url", "http://example.com/old.apk");
		values.put("filePath", "/sdcard/Download/old.apk");
		values.put("status", "SUCCESS");
		db.insert("task", null, values);
		db.close();
		app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
				.putInt("versionCode", 0).commit();
		// A stored version of 0 differs from the app's, so the next start must run the upgrade.
		assertTrue(AppSettings.isUpgradeNeeded(app));

		AndroidHost.start();

		// After start the pending flag is cleared and the current version is stored, so a later
		// start would not upgrade again.
		assertFalse(AppSettings.upgradePending);
		assertFalse(AppSettings.isUpgradeNeeded(app));
		TaskInfo task = task(7);
		assertEquals("http://example.com/old.apk", task.getUrl());
		assertEquals("SUCCESS", task.getStatus());
		// The kept row gains the new columns with no values, so its package name is null.
		assertNull(task.getPackageName());
	}

	@Test
	public void binderProxyAnswersAllFiveCalls() throws Exception {
		// Calls the service through ServiceDownloadProxy over its binder instead of directly.
		IServiceDownload proxy = new ServiceDownloadProxy(
				DownloadServiceManager.getService().asBinder());
		long id = proxy.enqueueDownload("http://example.com/apps/one.apk", "One", "one.apk");
		assertEquals("One", shadowOf(AndroidHost.request(id)).getTitle());
		proxy.startInstall("one.apk");
		proxy.cancelInstall("one.apk");
		// Both check calls must return 1 through the proxy for these arguments.
		assertEquals(1, proxy.checkInstalled("com.braravo.sample"));
		assertEquals(1, proxy.checkStatus("one.apk"));
	}

}
