package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreResponse;
import com.elvevo.core.CoreSale;
import com.elvevo.core.CoreSaleResponse;
import com.elvevo.core.CoreSignature;
import com.elvevo.core.common.enums.RequestPinType;
import java.util.HashMap;

public interface CoreAPISaleListener extends CoreAPIErrorListener
{
	void onBalanceInquiryRetrieved(CoreResponse balance);
	void onGiftCardDataReturned(HashMap<String, String> balance);
	void onOfflineSaleRequest(CoreSale sale);
	void onRequestExpiryDate();
	void onRequestPin(RequestPinType requestPinType);
	void onRequestSetAmount(CoreSale sale);
	void onSaleResponse(CoreSaleResponse saleResponse);
	void onSignatureRequired(CoreSignature signature);
}
