package com.elvevo.core.common.enums;

public enum CoreTransactionInputMethod
{
	INSERT,
	SWIPE,
	SWIPE_OR_INSERT,
	SWIPE_OR_INSERT_OR_KEYED,
	SWIPE_OR_INSERT_OR_TAP,
	SWIPE_OR_INSERT_OR_TAP_OR_KEYED,
	SWIPE_OR_KEYED,
	TAP
}
