package com.elvevo.core.admin;

/**
 * Hands a Bluetooth plugin the terminal whose Android context it connects with.
 */
class PluginBluetoothConnector {

    final AndroidTerminal terminal;

    PluginBluetoothConnector(AndroidTerminal terminal) {
        this.terminal = terminal;
    }
}
