// Stand-in for the card terminal SDK (no device here): callback interface.
package com.alnolix.rba_sdk;

public interface LogTraceInterface
{
	void Log(String line);
}
