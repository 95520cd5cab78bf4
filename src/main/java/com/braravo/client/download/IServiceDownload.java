/*
 * Binder interface for the download service; ServiceDownloadStub implements the receiving side and
 * ServiceDownloadProxy the calling side, and each method may throw RemoteException when the call
 * crosses processes.
 */
package com.braravo.client.download;

import android.os.IInterface;
import android.os.RemoteException;

public interface IServiceDownload extends IInterface {
	
	public long enqueueDownload(String url, String title, String fileName)
			throws RemoteException;

	public void startInstall(String path) throws RemoteException;
	
	public void cancelInstall(String path) throws RemoteException;

	public long checkInstalled(String packageName) throws RemoteException;

	public long checkStatus(String path) throws RemoteException;

}
