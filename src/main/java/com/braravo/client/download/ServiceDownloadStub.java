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
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IServiceDownload asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
		if (((iin != null) && (iin instanceof IServiceDownload))) {
			return ((IServiceDownload) iin);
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
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		case TRANSACTION_enqueueDownload: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			String arg1 = data.readString();
			String arg2 = data.readString();
			long success = this.enqueueDownload(arg0, arg1, arg2);
			reply.writeNoException();
			reply.writeLong(success);
			return true;
		}
		case TRANSACTION_startInstall: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0 = data.readString();
			this.startInstall(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_cancelInstall: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0 = data.readString();
			this.cancelInstall(_arg0);
			reply.writeNoException();
			return true;
		}
		case TRANSACTION_checkInstalled: {
			data.enforceInterface(DESCRIPTOR);
			String _arg0 = data.readString();
			long success = this.checkInstalled(_arg0);
			reply.writeNoException();
			reply.writeLong(success);
			return true;
		}
		case TRANSACTION_checkStatus: {
			data.enforceInterface(DESCRIPTOR);
			String arg0 = data.readString();
			long success = this.checkStatus(arg0);
			reply.writeNoException();
			reply.writeLong(success);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

	static final int TRANSACTION_enqueueDownload = (IBinder.FIRST_CALL_TRANSACTION + 0);
	static final int TRANSACTION_startInstall = (IBinder.FIRST_CALL_TRANSACTION + 1);
	static final int TRANSACTION_cancelInstall = (IBinder.FIRST_CALL_TRANSACTION + 2);
	static final int TRANSACTION_checkInstalled = (IBinder.FIRST_CALL_TRANSACTION + 3);
	static final int TRANSACTION_checkStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);
}
