package com.elvevo.core.common.enums;

public enum CoreCardEntryMode
{
	CONTACTLESS_ICC,
	CONTACTLESS_MSR,
	ICC,
	KEYED,
	OCR,
	SWIPED
}
