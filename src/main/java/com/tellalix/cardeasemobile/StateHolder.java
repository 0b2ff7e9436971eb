/*
 * Holds one process-wide terminal state, starting at Idle, read and replaced through static
 * methods.
 */
package com.tellalix.cardeasemobile;

class StateHolder {
    static TerminalState2 state = TerminalState2.Idle;

    static TerminalState2 getState() {
        return state;
    }

    static synchronized void setState(TerminalState2 state) {
        StateHolder.state = state;
    }
}
