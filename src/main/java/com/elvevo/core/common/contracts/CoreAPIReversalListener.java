package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreResponse;

public interface CoreAPIReversalListener
{
	void onReversalRetrieved(CoreResponse reversal);
}
