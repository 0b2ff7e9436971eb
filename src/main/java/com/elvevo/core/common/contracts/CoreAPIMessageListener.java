package com.elvevo.core.common.contracts;

import com.elvevo.core.common.enums.CoreMessage;

public interface CoreAPIMessageListener
{
	void onMessage(CoreMessage coreMessage);
}
