package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreRefundResponse;
import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSecureCard;

/**
 * What the terminal tells its device plugin while a transaction runs.
 */
public interface PluginListener
{
	void cancelTransaction();
	void onErrorPerm();
	void onRefundRetrieved(CoreRefundResponse refundResponse);
	void onRequestCard(CoreSale coreSale);
	void onRequestSecureCard(CoreSecureCard card);
	void onReversalCompleted(CoreResponse reversalResponse);
	void onSaleRetrieved(CoreSaleResponse saleResponse);
	void terminalWasSetToOffline();
}
