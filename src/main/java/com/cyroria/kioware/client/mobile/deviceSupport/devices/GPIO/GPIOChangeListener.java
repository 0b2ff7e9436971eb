package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

/**
 * OnChangeListener object for generic GPIO state changes
 * - it is recommended that implementers look at the debounce state to select
 * an entry method if that is the desired functionality. This can prevent
 * added redundancy
 * 
 *
 */
public abstract class GPIOChangeListener {
	/**
	 * Get the port that this listener is watching
	 */
	public abstract int getPin();

	/**
	 * Get the native trigger type of this listener, thus defining the meaning
	 * of the data field passed to onChange()
	 * 
	 * @return type through GPIOBoard.TrigType.getValue() - native units depend on type
	 */
	public abstract int getType();
	
	/**
	 * Get the debounce period for this state change listener
	 * 
	 * @return the debounce period in milliseconds
	 */
	public abstract long getDbcMs();


	/**
	 * Get the state value for digital changes that matter to this trigger
	 * 
	 * @return state that triggers: 1 for a change to on, 0 for a change to off
	 */
	public abstract int getDigTrig();

	/**
	 * Get the analog minimum value that matters for analog range trigger
	 * 
	 * @return minimum voltage, between 0 and 3.3 volts
	 */
	public abstract double getAnalogMin();

	/**
	 * Get the analog maximum value that matters for analog range trigger
	 * 
	 * @return maximum voltage, between 0 and 3.3 volts
	 */
	public abstract double getAnalogMax();

	/**
	 * 
	 * @param data the actual trigger value defined by 
	 * GPIOBoard.TrigType.getValue() and getType()
	 */
	public abstract void onChange(long data);
}
