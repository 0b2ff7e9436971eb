package com.tellalix.cardeasemobile;

/**
 * The tipping support modes, each described next to its constant.
 */
public enum CardEaseMobileTippingEnum {
	None, 		// Do not support any tipping
	OnDevice, 	// Request tip amount for each individual transaction from the user
	EndOfDay,	// Provide a total tip amount for the period when performing the end of day
	Both		// Support both
}
