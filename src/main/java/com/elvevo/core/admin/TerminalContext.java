/*
 * Holds a terminal state and a device state for StateConnector callers. Both are set at
 * construction and replaced through the setters without checks.
 */
package com.elvevo.core.admin;

import com.elvevo.core.common.contracts.StateConnector;
import com.elvevo.core.common.enums.DeviceState;
import com.elvevo.core.common.enums.TerminalState;

public class TerminalContext implements StateConnector {

    protected static String LOG_NAME = "TerminalContext: ";

    private TerminalState terminalState;
    private DeviceState deviceState;

    /**
     * Either argument may be null; the getter then returns null until a setter replaces the value.
     */
    public TerminalContext(TerminalState terminalState, DeviceState deviceState) {
        this.terminalState = terminalState;
        this.deviceState = deviceState;
    }

    @Override
    public DeviceState getDeviceState() {
        return this.deviceState;
    }

    @Override
    public TerminalState getTerminalState() {
        return this.terminalState;
    }

    @Override
    public void setDeviceState(DeviceState deviceState) {
        this.deviceState = deviceState;
    }

    @Override
    public void setTerminalState(TerminalState terminalState) {
        this.terminalState = terminalState;
    }
}
