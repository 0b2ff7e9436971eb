/*
 * Three debit modes that carry no codes, so they are identified by name or by ordinal, 0 to 2.
 */
package com.tellalix.cardeasemobile;

public enum CardEaseMobileCommonDebitMode {
	ApplicationSelection, CommonAid, GlobalAid;
}
