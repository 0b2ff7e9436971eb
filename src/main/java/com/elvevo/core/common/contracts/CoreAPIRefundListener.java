package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreRefundResponse;

public interface CoreAPIRefundListener extends CoreAPIErrorListener
{
	void onRefundResponse(CoreRefundResponse refundResponse);
}
