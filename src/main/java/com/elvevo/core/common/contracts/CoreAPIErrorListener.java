package com.elvevo.core.common.contracts;

import com.elvevo.core.common.enums.CoreError;

public interface CoreAPIErrorListener
{
	void onError(CoreError coreError, String message);
}
