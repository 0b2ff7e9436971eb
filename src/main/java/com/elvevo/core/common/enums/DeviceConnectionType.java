package com.elvevo.core.common.enums;

public enum DeviceConnectionType
{
	BLUETOOTH,
	USB_CDC
}
