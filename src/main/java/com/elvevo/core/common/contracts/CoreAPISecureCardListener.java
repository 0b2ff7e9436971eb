package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreSecureCardResponse;

public interface CoreAPISecureCardListener
{
	void onSecureCardResponse(CoreSecureCardResponse secureCardResponse);
}
