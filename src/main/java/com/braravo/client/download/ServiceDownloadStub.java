/*
 * Service-side base for IServiceDownload over Binder. asInterface gives callers either this
 * object, when the binder is local, or a ServiceDownloadProxy. onTransact unpacks incoming
 * parcels, calls the matching abstract method and writes the reply. Transaction codes and argument
 * order here must stay in step with ServiceDownloadProxy.
 */
package com.braravo.client.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceDownloadStub extends Binder implements
		IServiceDownload {

	static final String DESCRIPTOR = "com.braravo.client.download.IServiceDownload";

	public ServiceDownloadStub() {
		// Attaching the descriptor is what lets queryLocalInterface return this object to
		// in-process callers.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IServiceDownload asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		// A local binder yields this stub directly and skips parcelling; a remote one yields null
		// and gets a proxy.
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		if (iin instanceof IServiceDownload) {
			return (IServiceDownload) iin;
		}
		return new ServiceDownloadProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		// Answers the framework's query for this binder's interface descriptor.
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_enqueueDownload: {
			// Throws SecurityException if the parcel's token differs from DESCRIPTOR.
			data.enforceInterface(DESCRIPTOR);
			String url = data.readString();
			String title = data.readString();
			String fileName = data.readString();
			long result = this.enqueueDownload(url, title, fileName);
			reply.writeNoException();
			reply.writeLong(result);
			return true;
		}
		case TRANSACTION_startInstall: {
			data.enforceInterface(DESCRIPTOR);
			String path = data.readString();
			this.startInstall(path);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cancelInstall: {
			data.enforceInterface(DESCRIPTOR);
			String path = data.readString();
			this.cancelInstall(path);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkInstalled: {
			data.enforceInterface(DESCRIPTOR);
			String packageName = data.readString();
			long result = this.checkInstalled(packageName);
			reply.writeNoException();
			reply.writeLong(result);
			return true;
		}
		case TRANSACTION_checkStatus: {
			data.enforceInterface(DESCRIPTOR);
			String path = data.readString();
			long result = this.checkStatus(path);
			reply.writeNoException();
			reply.writeLong(result);
			return true;
		}
		}
		// Unknown codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}

	/**
	 * Codes count up from FIRST_CALL_TRANSACTION; changing an offset breaks any caller that still
	 * sends the previous value.
	 */
	static final int TRANSACTION_enqueueDownload = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_startInstall = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_cancelInstall = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_checkInstalled = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_checkStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
}
