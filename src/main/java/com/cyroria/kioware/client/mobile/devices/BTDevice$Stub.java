/*
 * Service side of BTDevice. A concrete subclass implements the six methods, and this class turns
 * incoming binder transactions into calls on them. onTransact checks the interface token and reads
 * arguments in the order the proxy wrote them. It then calls the method and writes a no-exception
 * marker, followed by the result as an int. asInterface gives callers either the local object or a
 * proxy.
 */
package com.cyroria.kioware.client.mobile.devices;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BTDevice$Stub extends Binder implements BTDevice
{
	private static final String DESCRIPTOR = "com.cyroria.kioware.client.mobile.devices.BTDevice";
	/**
	 * These codes must stay equal to the literal numbers the proxy sends; renumbering only one
	 * side breaks every call.
	 */
	static final int TRANSACTION_isDeviceConnected = 1;
	static final int TRANSACTION_isAttemptingConnect = 2;
	static final int TRANSACTION_open = 3;
	static final int TRANSACTION_close = 4;
	static final int TRANSACTION_sendBytes = 5;
	static final int TRANSACTION_setOnDataReceived = 6;
	
	public BTDevice$Stub()
	{
		// Registers this object under the descriptor, so queryLocalInterface in the same process
		// returns it directly.
		attachInterface(this, "com.cyroria.kioware.client.mobile.devices.BTDevice");
	}

	public static BTDevice asInterface(IBinder obj)
	{
		BTDevice iface;
		// A null binder yields a null interface.
		if (obj == null)
		{
			iface = null;
		}
		else
		{
			IInterface iface1 = obj.queryLocalInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
			// In the same process the object itself is returned and no parceling happens;
			// otherwise calls go through a proxy.
			if ((iface1 != null) && ((iface1 instanceof BTDevice)))
			{
				iface = (BTDevice)iface1;
			}
			else
			{
				iface = new BTDevice$Stub$Proxy(obj);
			}
		}
		return iface;
	}

	public IBinder asBinder()
	{
		return this;
	}

	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
	{
		boolean _result;
		switch (code)
		{
			// Answers a descriptor query without calling any method.
			case INTERFACE_TRANSACTION: 
			{
				reply.writeString("com.cyroria.kioware.client.mobile.devices.BTDevice");
				_result = true;
				break;
			}
			case TRANSACTION_isDeviceConnected:
			{
				// Throws SecurityException when the parcel's token is not this descriptor.
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				_result = isDeviceConnected(data.readString());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				// From here on _result means the code was handled; the method's own answer has
				// already been written to the reply.
				_result = true;
				break;
			}
			case TRANSACTION_isAttemptingConnect:
			{
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				_result = isAttemptingConnect(data.readString());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				_result = true;
				break;
			}
			case TRANSACTION_open:
			{
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				_result = open(data.readString(), 0 != data.readInt());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				_result = true;
				break;
			}
			case TRANSACTION_close:
			{
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				close(data.readString());
				reply.writeNoException();
				_result = true;
				break;
			}
			case TRANSACTION_sendBytes:
			{
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				_result = sendBytes(data.readString(), data.createByteArray());
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				_result = true;
				break;
			}
			case TRANSACTION_setOnDataReceived:
			{
				data.enforceInterface("com.cyroria.kioware.client.mobile.devices.BTDevice");
				// Wraps the received binder as a BTDeviceDataReceived callback before handing it
				// to the implementation.
				setOnDataReceived(BTDeviceDataReceived$Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				_result = true;
				break;
			}
			default:
			{
				// Unknown codes go to Binder, which returns false for any code it does not handle.
				_result = super.onTransact(code, data, reply, flags);
			}
		}
		return _result;
	}
}
