package com.elvevo.core.common.enums;

public enum DeviceState
{
	READY,
	CONNECTING,
	RELEASING_RESOURCES,
	BUSY,
	DISCONNECTED,
	INITIALIZING
}
