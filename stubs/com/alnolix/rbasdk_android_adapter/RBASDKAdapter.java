// Stand-in for the card terminal SDK's Android adapter base: holds the context, activity and key store the adapters use.
package com.alnolix.rbasdk_android_adapter;

import android.app.Activity;
import android.content.Context;

import java.io.InputStream;

public abstract class RBASDKAdapter
{
	public enum ERROR_ID_AD
	{
		RESULT_SUCCESS,
		RESULT_ERROR,
		RESULT_ERROR_NOT_AVAILABLE,
		RESULT_ERROR_IO_COMMUNICATION;

		public static int toInteger(ERROR_ID_AD id)
		{
			return id == RESULT_SUCCESS ? 0 : -id.ordinal();
		}
	}

	protected static Context m_ctx;
	protected static Activity m_act;
	protected static InputStream m_LocalCertKeyFile;
	protected static char[] m_keystorepass;
	protected static InputStream m_caCertFile;

	public static void SetApplicationContext(Context ctx)
	{
		m_ctx = ctx;
	}

	public static void SetActivity(Activity act)
	{
		m_act = act;
	}

	public abstract byte[] GetReceivedData();

	public abstract int Send(byte[] data);

	public abstract int SendByte(byte data);

	public abstract int Receive();

	public abstract int Disconnect();

	/** Opens a USB link; adapters for other links do not offer it. */
	public int Connect(int vendorId, int productId, int param)
	{
		return ERROR_ID_AD.toInteger(ERROR_ID_AD.RESULT_ERROR_NOT_AVAILABLE);
	}

	public static void SetKeyStore(InputStream clientCertFile, char[] keystorepass, InputStream caCertFile)
	{
		m_LocalCertKeyFile = clientCertFile;
		m_keystorepass = keystorepass;
		m_caCertFile = caCertFile;
	}
}
