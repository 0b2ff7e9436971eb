/*
 * Marks whether an amount is actual, an estimate, or of unknown kind.
 */
package com.tellalix.cardeasemobile;

public enum CardEaseMobileAmountTypeEnum {
	Unknown,
	Actual,
	Estimate
}
