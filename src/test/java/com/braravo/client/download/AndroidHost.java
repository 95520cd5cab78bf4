/*
 * Drives the download module under Robolectric the way Android would: it binds the service
 * in-process, fakes DownloadManager completions and package installs, and collects the app's
 * install broadcasts. Sending a broadcast or starting the service posts work to the main looper,
 * so start, complete and install each end with idle to deliver it before the caller checks
 * results.
 */
package com.braravo.client.download;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.braravo.client.b.ApkUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * 在 Robolectric 下扮演 Android：创建并绑定服务，完成下载，安装应用。
 */
final class AndroidHost {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	// 像应用一样连接服务；每次都是新进程，先清掉上一个进程的单例
	static void start() throws Exception {
		Field instance = DownloadController.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ServiceController<AppDownloadService> service = Robolectric
				.buildService(AppDownloadService.class);
		// Registering the binder before connectService makes bindService hand this service's own
		// binder to the client's connection.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(
				app(), AppDownloadService.class), service.get().onBind(null));
		DownloadServiceManager.connectService(app());
		// onCreate runs only after the connection is set up; idle then runs whatever the bind and
		// onCreate posted to the main looper.
		service.create();
		idle();
	}

	static DownloadManager.Request request(long id) {
		DownloadManager downloadManager = (DownloadManager) app().getSystemService(
				Context.DOWNLOAD_SERVICE);
		return shadowOf(downloadManager).getRequest(id);
	}

	// 下载结束：记下下载状态，把 APK 写到请求的目标位置（apk 为 null 时不写），再发完成广播
	static void complete(long id, int status, File apk) throws Exception {
		ShadowRequest request = shadowOf(request(id));
		request.setStatus(status);
		if (apk != null) {
			// The destination is the file URI the app asked for. Its parent may not exist in the
			// test file system, hence mkdirs.
			File file = new File(request.getDestination().getPath());
			file.getParentFile().mkdirs();
			Files.copy(apk.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
				.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		idle();
	}

	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registering the package lets getPackageInfo find it, so ApkUtil.isInstalled returns
		// true. The PACKAGE_ADDED broadcast carries the name as a package: URI, e.g.
		// package:com.braravo.sample.
		shadowOf(app().getPackageManager()).installPackage(info);
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:"
				+ packageName)));
		idle();
	}

	// 应用发出的安装报告
	static List<Intent> reports() {
		List<Intent> reports = new ArrayList<Intent>();
		// getBroadcastIntents holds every broadcast the app has sent, so reports come back in send
		// order and include those from earlier steps.
		for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
			if (ApkUtil.ACTION_INSTALLED.equals(broadcast.getAction()))
				reports.add(broadcast);
		}
		return reports;
	}

	static void idle() {
		// Runs the tasks queued on the main looper now; this is how broadcasts reach receivers in
		// these tests.
		shadowOf(Looper.getMainLooper()).idle();
	}

}
