/*
 * Client side of the BTDevice binder interface. Each method writes the interface descriptor and
 * its arguments into a pooled Parcel and sends them with a transaction code through the remote
 * IBinder. It then reads back an exception marker and, for boolean methods, an int. The codes 1 to
 * 6 and the write order must match what BTDevice$Stub.onTransact reads, or the remote side decodes
 * the wrong fields. Both parcels are recycled in a finally block, so they return to the pool even
 * when transact or readException throws.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class BTDevice$Stub$Proxy implements BTDevice
{
	/**
	 * Binder for the BTDevice object in the other process; every call goes through it.
	 */
	private IBinder mRemote;

	BTDevice$Stub$Proxy(IBinder remote)
	{
		this.mRemote = remote;
	}

	public IBinder asBinder()
	{
		return this.mRemote;
	}

	public String getInterfaceDescriptor()
	{
		return "com.cyroria.kioware.client.mobile.devices.BTDevice";
	}

	public boolean isDeviceConnected(String deviceAddr) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try
		{
			// The token lets the stub's enforceInterface reject a parcel meant for another
			// interface.
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			_data.writeString(deviceAddr);
			// Flags 0 makes a two-way call that blocks until the remote method has returned.
			this.mRemote.transact(1, _data, _reply, 0);
			// Rethrows any exception the remote method reported, before a result is read.
			_reply.readException();
			// Booleans travel as ints, and any non-zero reply counts as true.
			_result = 0 != _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean isAttemptingConnect(String deviceAddr) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try
		{
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			_data.writeString(deviceAddr);
			this.mRemote.transact(2, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public boolean open(String deviceAddr, boolean isPCDevice) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try
		{
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			_data.writeString(deviceAddr);
			// Written as 1 or 0, which the stub decodes with 0 != readInt.
			_data.writeInt(isPCDevice ? 1 : 0);
			this.mRemote.transact(3, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	public void close(String deviceAddr) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			_data.writeString(deviceAddr);
			this.mRemote.transact(4, _data, _reply, 0);
			_reply.readException();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}

	public boolean sendBytes(String deviceAddr, byte[] bytes) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		boolean _result;
		try
		{
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			_data.writeString(deviceAddr);
			// writeByteArray writes the length ahead of the bytes, and createByteArray on the stub
			// side reads them back in that form.
			_data.writeByteArray(bytes);
			this.mRemote.transact(5, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public void setOnDataReceived(BTDeviceDataReceived callback) throws RemoteException
	{
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try
		{
			_data.writeInterfaceToken("com.cyroria.kioware.client.mobile.devices.BTDevice");
			// A null callback is sent as a null binder, which the stub passes to asInterface to
			// get null back.
			_data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			this.mRemote.transact(6, _data, _reply, 0);
			_reply.readException();
		}
		finally
		{
			_reply.recycle();
			_data.recycle();
		}
	}
}
