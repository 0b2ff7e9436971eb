package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreRefundResponse;

public interface CoreAPIRefundListener
{
	void onRefundResponse(CoreRefundResponse refundResponse);
}
