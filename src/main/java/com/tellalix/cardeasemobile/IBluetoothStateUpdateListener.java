package com.tellalix.cardeasemobile;

/**
 * Listener for updates in state of the phone's Bluetooth 
 * functionality.
 */
public interface IBluetoothStateUpdateListener {

	/**
	 * Represents the state of the phone's Bluetooth functionality.
	 */
	public static enum BluetoothState {
		/**
		 * Bluetooth functionality of the phone has been powered on.
		 */
		PoweredOn,
		/**
		 * Bluetooth functionality of the phone has been powered off.
		 */
		PoweredOff
	}
	
	/**
	 * This method indicates a state change with the phone's 
	 * Bluetooth functionality.
	 * @param bluetoothState is the new {@link BluetoothState} of the 
	 * phone's Bluetooth functionality.
	 */
	public void bluetoothStateUpdate(BluetoothState bluetoothState);
	
}
