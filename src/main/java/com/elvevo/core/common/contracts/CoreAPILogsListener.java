package com.elvevo.core.common.contracts;


public interface CoreAPILogsListener
{
	void onLogMessage(String message);
}
