package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreResponse;

public interface CoreAPIUpdateListener extends CoreAPIErrorListener
{
	void onRequestUpdateResponse(CoreResponse response);
}
