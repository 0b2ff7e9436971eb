package com.elvevo.core.common.enums;

public enum DeviceEnum
{
	INGENICO,
	NODEVICE
}
