package com.elvevo.core.common.contracts;

import com.elvevo.core.CoreSettings;

public interface CoreAPISettingsListener
{
	void onSettingsRetrieved(CoreSettings settings);
}
