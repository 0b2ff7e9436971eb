package com.elvevo.core.common.enums;

public enum DeviceState
{
	BUSY,
	DISCONNECTED,
	INITIALIZING
}
