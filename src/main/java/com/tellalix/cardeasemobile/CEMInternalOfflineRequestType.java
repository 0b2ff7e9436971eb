/*
 * Package-private kinds of offline request: sale and refund, each with confirmation and void, plus
 * a recovery void.
 */
package com.tellalix.cardeasemobile;

enum CEMInternalOfflineRequestType {
	Sale,
	SaleConf,
	SaleVoid,
	Refund,
	RefundConf,
	RefundVoid,
	RecoveryVoid
}
