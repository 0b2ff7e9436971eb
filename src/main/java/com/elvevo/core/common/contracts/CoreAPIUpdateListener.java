package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreResponse;

public interface CoreAPIUpdateListener
{
	void onRequestUpdateResponse(CoreResponse response);
}
