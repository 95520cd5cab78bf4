/*
 * Caller-side proxy for IServiceDownload when the service lives in another process. Each method
 * fills a Parcel with the interface token and arguments and sends it synchronously under the
 * matching transaction code. It then rethrows any exception the service reported, reads a long
 * result where there is one, and recycles both parcels in a finally block. Argument order must
 * match the reads in ServiceDownloadStub.onTransact.
 */
package com.braravo.client.download;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class ServiceDownloadProxy implements IServiceDownload {

	private IBinder remote;

	ServiceDownloadProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public long enqueueDownload(String url, String title, String fileName)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		long result;
		try {
			// The token lets enforceInterface on the stub side reject parcels meant for another
			// interface.
			data.writeInterfaceToken(ServiceDownloadStub.DESCRIPTOR);
			data.writeString(url);
			data.writeString(title);
			data.writeString(fileName);
			// Flag 0 makes this a blocking two-way call that waits for the reply.
			remote.transact(ServiceDownloadStub.TRANSACTION_enqueueDownload,
					data, reply, 0);
			// Must come before reading the result, since the stub writes its no-exception marker
			// ahead of the long.
			reply.readException();
			result = reply.readLong();
		} finally {
			// Recycling in finally returns both parcels to the pool even if transact throws.
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void startInstall(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(ServiceDownloadStub.DESCRIPTOR);
			data.writeString(path);
			remote.transact(ServiceDownloadStub.TRANSACTION_startInstall, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void cancelInstall(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(ServiceDownloadStub.DESCRIPTOR);
			data.writeString(path);
			remote.transact(ServiceDownloadStub.TRANSACTION_cancelInstall, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public long checkInstalled(String packageName) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		long result;
		try {
			data.writeInterfaceToken(ServiceDownloadStub.DESCRIPTOR);
			data.writeString(packageName);
			remote.transact(ServiceDownloadStub.TRANSACTION_checkInstalled,
					data, reply, 0);
			reply.readException();
			result = reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public long checkStatus(String path) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		long result;
		try {
			data.writeInterfaceToken(ServiceDownloadStub.DESCRIPTOR);
			data.writeString(path);
			remote.transact(ServiceDownloadStub.TRANSACTION_checkStatus, data,
					reply, 0);
			reply.readException();
			result = reply.readLong();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

}
