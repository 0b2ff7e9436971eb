package com.elvevo.core.common.enums;

public enum SignatureCollection
{
	AUTOMATIC,
	MANUAL
}
