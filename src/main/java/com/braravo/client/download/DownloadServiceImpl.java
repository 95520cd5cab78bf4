/*
 * Service-side binder implementation created by AppDownloadService. enqueueDownload forwards to
 * the static DownloadController, which AppDownloadService.onCreate must have set first.
 */
package com.braravo.client.download;

final class DownloadServiceImpl extends ServiceDownloadStub {
	
	DownloadServiceImpl(AppDownloadService service) {
	}

	@Override
	public long enqueueDownload(String url, String title, String fileName) {
		// Returns the DownloadManager id of the newly queued download.
		return AppDownloadService.controller.enqueueDownload(url, title, fileName);
	}

	@Override
	public void startInstall(String path) {
		DownloadController.resetState();
	}
	
	@Override
	public void cancelInstall(String path) {
		DownloadController.releaseResources();
	}

	@Override
	public long checkInstalled(String packageName) {
		DownloadController.getDefaultVersion();
		return 1;
	}

	@Override
	public long checkStatus(String path) {
		DownloadController.getProtocolVersion();
		return 1;
	}


}
