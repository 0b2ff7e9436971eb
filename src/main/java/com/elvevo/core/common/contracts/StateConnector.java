package com.elvevo.core.common.contracts;

import com.elvevo.core.common.enums.DeviceState;
import com.elvevo.core.common.enums.TerminalState;

/**
 * Terminal and device state, read and set by the terminal and its plugins.
 */
public interface StateConnector
{
	DeviceState getDeviceState();
	TerminalState getTerminalState();
	void setDeviceState(DeviceState deviceState);
	void setTerminalState(TerminalState terminalState);
}
