// Stand-in for the card terminal SDK: no terminal is attached here, so it keeps the parameters the
// plugin sets, reports the connection the plugin asks for, and the terminal answers nothing itself.
package com.alnolix.rba_sdk;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class RBA_API
{
	public enum ConnectionStatus
	{
		CONNECTED,
		DISCONNECTED
	}

	public enum LOG_LEVEL
	{
		LTL_NONE,
		LTL_ERROR,
		LTL_INFO,
		LTL_TRACE
	}

	private static final Map<PARAMETER_ID, List<String>> params = new EnumMap<>(PARAMETER_ID.class);
	private static final Map<MESSAGE_ID, List<byte[]>> tags = new EnumMap<>(MESSAGE_ID.class);
	private static ConnectionStatus status = ConnectionStatus.DISCONNECTED;
	private static boolean initialized;
	private static EventHandlerInterface messageCallBack;
	private static ConnectedHandlerInterface connectedHandler;
	private static DisconnectedHandlerInterface disconnectedHandler;

	public static synchronized ERROR_ID Initialize()
	{
		initialized = true;
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static String GetVersion()
	{
		return "stand-in";
	}

	public static synchronized ERROR_ID Connect(Comm_Settings settings)
	{
		if (!initialized)
			return ERROR_ID.RESULT_ERROR_NOT_INITIALIZED;
		if (status == ConnectionStatus.CONNECTED)
			return ERROR_ID.RESULT_ERROR_ALREADY_CONNECTED;
		status = ConnectionStatus.CONNECTED;
		if (connectedHandler != null)
			connectedHandler.ConnectedCallBack();
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized ERROR_ID Reconnect()
	{
		status = ConnectionStatus.CONNECTED;
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized ERROR_ID Disconnect()
	{
		boolean was = status == ConnectionStatus.CONNECTED;
		status = ConnectionStatus.DISCONNECTED;
		if (was && disconnectedHandler != null)
			disconnectedHandler.DisconnectedCallBack();
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized ConnectionStatus GetConnectionStatus()
	{
		return status;
	}

	public static ERROR_ID SetAttribute(ATTRIBUTE_ID id, String value)
	{
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static ERROR_ID SetCommTimeouts(Comm_Timeout timeouts)
	{
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static void SetDefaultLogLevel(LOG_LEVEL level)
	{
	}

	public static synchronized ERROR_ID SetMessageCallBack(EventHandlerInterface callBack)
	{
		messageCallBack = callBack;
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized void SetNotifyRbaConnected(ConnectedHandlerInterface handler)
	{
		connectedHandler = handler;
	}

	public static synchronized void SetNotifyRbaDisconnected(DisconnectedHandlerInterface handler)
	{
		disconnectedHandler = handler;
	}

	public static synchronized ERROR_ID SetParam(PARAMETER_ID id, String value)
	{
		List<String> list = new ArrayList<>();
		list.add(value);
		params.put(id, list);
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized ERROR_ID AddParam(PARAMETER_ID id, String value)
	{
		List<String> list = params.get(id);
		if (list == null)
		{
			list = new ArrayList<>();
			params.put(id, list);
		}
		list.add(value);
		return ERROR_ID.RESULT_SUCCESS;
	}

	public static synchronized ERROR_ID AddTagParam(MESSAGE_ID msg, int tag, byte[] value)
	{
		List<byte[]> list = tags.get(msg);
		if (list == null)
		{
			list = new ArrayList<>();
			tags.put(msg, list);
		}
		list.add(value);
		return ERROR_ID.RESULT_SUCCESS;
	}

	/** The last value of a parameter, "" when none is held. */
	public static synchronized String GetParam(PARAMETER_ID id)
	{
		List<String> list = params.get(id);
		return list == null || list.isEmpty() ? "" : list.get(list.size() - 1);
	}

	public static synchronized ERROR_ID ResetParam(PARAMETER_ID id)
	{
		if (id == PARAMETER_ID.P_ALL_PARAMS)
		{
			params.clear();
			tags.clear();
		}
		else
			params.remove(id);
		return ERROR_ID.RESULT_SUCCESS;
	}

	/** Sends a message to the terminal; with none attached, only a connected link succeeds. */
	public static synchronized ERROR_ID ProcessMessage(MESSAGE_ID msg)
	{
		return status == ConnectionStatus.CONNECTED ? ERROR_ID.RESULT_SUCCESS : ERROR_ID.RESULT_ERROR_NOT_CONNECTED;
	}

	public static synchronized ERROR_ID SendCustomMessage(String message, boolean waitForResponse)
	{
		return ProcessMessage(null);
	}
}
