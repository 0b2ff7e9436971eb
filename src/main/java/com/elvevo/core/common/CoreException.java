package com.elvevo.core.common;

import com.elvevo.core.common.enums.CoreError;

/**
 * A failed request: the error, its message and the name of the event type that reports it.
 */
public class CoreException extends Exception
{
	private final CoreError error;
	private final String eventType;

	public CoreException(CoreError error, String message, String eventType)
	{
		super(message);
		this.error = error;
		this.eventType = eventType;
	}

	public CoreError getError()
	{
		return error;
	}

	public String getEventType()
	{
		return eventType;
	}
}
