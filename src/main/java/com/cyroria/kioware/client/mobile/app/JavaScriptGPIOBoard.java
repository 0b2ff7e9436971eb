package com.cyroria.kioware.client.mobile.app;

import android.webkit.JavascriptInterface;

import com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO.GPIO;
import com.google.gson.Gson;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Allows access to a GPIO by interfacing with the java code from JavaScript</p>
 */
@SuppressWarnings({"JavadocReference", "unused"})
class JavaScriptGPIOBoard extends KioJavaScriptInterfaceBase {
	// Static, so registrations are shared by every browser instance of this interface. Keyed by
	// concrete type, and one GPIO object may appear under several keys.
	private static final ConcurrentHashMap<GPIOType, GPIO> gpios = new ConcurrentHashMap<>();

	protected JavaScriptGPIOBoard(BrowserMain mainAct, KWBrowser kwBrowser) {
		super(mainAct, kwBrowser);
	}

	public enum GPIOType {
		NONE(-1),
		/** Use the registered GPIO interface with the highest type flag */
		UNKNOWN(0),
		/** Use a Numato GPIO box */
		NUMATO(1),
		/** Use an Arduino or other device with the KioArduinoGPIO firmware */
		ARDUINO(2),
		/** Use an ASUS Tinker Board GPIO */
		TINKERBOARD(4),
		/** Use a Rockchip RK3399 GPIO */
		JR3399(8),
		/** Use a Rockchip RK3288 GPIO */
		JR3288(16);

		public int flag;
		GPIOType(int flag) {
			this.flag = flag;
		}

		/**
		 * A flags value of 0 matches only UNKNOWN, through the equality test, since 0 & 0 is 0.
		 * Any negative value, NONE's -1 included, has every positive flag bit set and so enables
		 * every concrete type. For example, 6 enables both ARDUINO (2) and TINKERBOARD (4).
		 */
		public boolean isEnabled(int typeFlags) {
			return typeFlags == flag || (typeFlags & flag) > 0;
		}
	}

	// Returns one device for read-style calls. When several flags are set, the highest flag wins:
	// 6 resolves to TINKERBOARD, not ARDUINO. A type with nothing registered yields null, and the
	// caller's dereference then throws into its catch block.
	protected static GPIO getCurrentGPIO(int typeFlags) {
		// UNKNOWN is checked first because it is enabled only by exactly 0. The concrete types
		// below are then tried from the highest flag down.
		if (GPIOType.UNKNOWN.isEnabled(typeFlags))
			return getUnknownGPIO();
		if (GPIOType.JR3288.isEnabled(typeFlags))
			return gpios.get(GPIOType.JR3288);
		if (GPIOType.JR3399.isEnabled(typeFlags))
			return gpios.get(GPIOType.JR3399);
		if (GPIOType.TINKERBOARD.isEnabled(typeFlags))
			return gpios.get(GPIOType.TINKERBOARD);
		if (GPIOType.ARDUINO.isEnabled(typeFlags))
			return gpios.get(GPIOType.ARDUINO);
		if (GPIOType.NUMATO.isEnabled(typeFlags))
			return gpios.get(GPIOType.NUMATO);
		return null;
	}

	// Picks the registered device with the largest flag. With nothing registered it returns null.
	// One device may sit under several keys, so the winner's key may not be its only registration.
	private static GPIO getUnknownGPIO() {
		GPIO gpio = null;
		GPIOType type = GPIOType.NONE;
		for (GPIOType t : ((AbstractMap<GPIOType, GPIO>) gpios).keySet()) {
			// The gpio == null test takes the first key unconditionally. NONE's -1 would be beaten
			// by any key anyway.
			if (gpio == null || t.flag > type.flag) {
				gpio = gpios.get(t);
				type = t;
			}
		}
		return gpio;
	}

	// A null gpio unregisters every type enabled by typeFlags, and a non-null one registers the
	// same instance under each of them. Passing -1 touches all five types. Passing 0 touches none,
	// because no branch here tests UNKNOWN.
	protected static void setCurrentGPIO(GPIO gpio, int typeFlags) {
		if (gpio == null) {
			if (GPIOType.JR3288.isEnabled(typeFlags))
				gpios.remove(GPIOType.JR3288);
			if (GPIOType.JR3399.isEnabled(typeFlags))
				gpios.remove(GPIOType.JR3399);
			if (GPIOType.TINKERBOARD.isEnabled(typeFlags))
				gpios.remove(GPIOType.TINKERBOARD);
			if (GPIOType.ARDUINO.isEnabled(typeFlags))
				gpios.remove(GPIOType.ARDUINO);
			if (GPIOType.NUMATO.isEnabled(typeFlags))
				gpios.remove(GPIOType.NUMATO);
		} else {
			if (GPIOType.JR3288.isEnabled(typeFlags))
				gpios.put(GPIOType.JR3288, gpio);
			if (GPIOType.JR3399.isEnabled(typeFlags))
				gpios.put(GPIOType.JR3399, gpio);
			if (GPIOType.TINKERBOARD.isEnabled(typeFlags))
				gpios.put(GPIOType.TINKERBOARD, gpio);
			if (GPIOType.ARDUINO.isEnabled(typeFlags))
				gpios.put(GPIOType.ARDUINO, gpio);
			if (GPIOType.NUMATO.isEnabled(typeFlags))
				gpios.put(GPIOType.NUMATO, gpio);
		}
	}

	@Override
	public String getJSName() {
		return "KioGPIOBoard";
	}

	/**
	 * <p>Tests if the named device is working</p>
	 * @return true if the device is working or false if there is a problem
	 */
	@JavascriptInterface
	public boolean isOpen() {
		// The no-flag overloads default to the Numato board.
		return isOpen(GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Gets the IO states for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @return the states of the IO ports or -1 for an error
	 */
	@JavascriptInterface
	public long getPortStates() {
		return getPortStates(GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Sets the IO states for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param states an integer value containing the port states
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortStates(long states) {
		return setPortStates(states, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Sets the IO states for the board as a integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param stateLower the lower 32 bits of the states value as an unsigned integer
	 * @param stateUpper the upper 32 bits of the states value as an unsigned integer
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortStates64(long stateLower, long stateUpper, int typeFlags) {
		// stateLower must lie in 0..0xFFFFFFFF. Any higher bits are ORed into the upper half.
		// Example: lower 0x1 and upper 0x2 give 0x0000000200000001.
		long states = stateLower | (stateUpper << 32);
		return setPortStates(states, typeFlags);
	}

	/**
	 * <p>Gets the IO states for the board split into two unsigned 32 bit values</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @return a JSON array with the lower 32 bits at index 0 and the upper 32 bits at index 1, or null for an error
	 */
	@JavascriptInterface
	public String getPortStates64(int typeFlags) {
		// -1 doubles as the error value, so a real state with all 64 bits high is also reported as
		// null.
		long states = getPortStates(typeFlags);
		if (states == -1L)
			return null;
		// Both halves fit in 0..0xFFFFFFFF, which lets JavaScript numbers hold them exactly. A
		// full 64-bit long would lose precision there. >>> keeps the upper half unsigned.
		long statesLower = 0xffffffffL & states;
		long statesUpper = states >>> 32;
		long[] statesArray = new long[] { statesLower, statesUpper };
		return Utils.getNewGson().toJson(statesArray);
	}

	/**
	 * <p>Sets the IO directions for the board as a integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param stateLower the lower 32 bits of the states value as an unsigned integer
	 * @param stateUpper the upper 32 bits of the states value as an unsigned integer
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortIOStates64(long stateLower, long stateUpper, int typeFlags) {
		// Same packing as setPortStates64: the upper half is shifted into bits 32 to 63, and the
		// lower half must not exceed 32 bits.
		long states = stateLower | (stateUpper << 32);
		return setPortIOStates(states, typeFlags);
	}

	/**
	 * <p>Set the state of an individual output IO port</p>
	 * @param port the port to be set
	 * @param state true for a logic 1 (Voltage applied) or false for a logic 0 (Low or 0 Volts)
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortState(int port, boolean state) {
		return setPortState(port, state, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Gets the state of an individual IO port</p>
	 * @param port the port to read (starting at 0)
	 * @return true for a logic 1 (Voltage applied) or false for a logic 0 (Low or 0 Volts)
	 */
	@JavascriptInterface
	public boolean getPortState(int port) {
		return getPortState(port, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Sets the IO directions for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param states an integer value containing the port direction states
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortIOStates(long states) {
		return setPortIOStates(states, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Gets the duty cycle of a PWM IO port</p>
	 * @param port the port to read (starting at 0)
	 * @return the duty cycle of the port or -1 for an error
	 */
	@JavascriptInterface
	public int getPortDutyCycle(int port) {
		// The PWM overloads default to the Arduino board instead of Numato.
		return getPortDutyCycle(port, GPIOType.ARDUINO.flag);
	}

	/**
	 * <p>Set the duty cycle of an individual PWM IO port</p>
	 * @param port the port to be set
	 * @param duty the duty cycle to set
	 * @return false if the port is not a capable output or the port was not found
	 */
	@JavascriptInterface
	public boolean setPortDutyCycle(int port, int duty) {
		return setPortDutyCycle(port, duty, GPIOType.ARDUINO.flag);
	}

	/**
	 * <p>Gets the voltage of a port (Not all ports have a voltage level that is reliable or known)</p>
	 * <p>The readable average limits and sample rate for a port are controller specific</p>
	 * @param port the port ADC to read (starting at 0)
	 * @return the value of the ADC
	 */
	@JavascriptInterface
	public long readVoltage(int port) {
		return readVoltage(port, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Writes data to the GPIO board and reads data back</p>
	 * @param tx the string of data to write
	 * @return the data read from the board if successful or null for errors
	 */
	@JavascriptInterface
	public String writeRead(String tx) {
		return writeRead(tx, GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Gets the device name and or information (usually for USB or COM ports)</p>
	 * @return the device name if successful or null for errors
	 */
	@JavascriptInterface
	public String getDeviceInfo() {
		return getDeviceInfo(GPIOType.NUMATO.flag);
	}

	/**
	 * <p>Gets the type flags of the registered GPIO devices</p>
	 * @return the GPIO type flags, NONE if no device is registered or -1 if not authorized
	 */
	@JavascriptInterface
	public int getType() {
		// Every bridge method authenticates first, and each returns its own error value (-1, false
		// or null) when authentication fails.
		if (!Authenticate(true))
			return -1;

		// One bit for each registered type, e.g. NUMATO plus ARDUINO gives 3. NONE's -1 stands for
		// "nothing registered" and is the same value returned when unauthorized.
		int type = 0;
		type |= gpios.get(GPIOType.NUMATO) == null ? 0 : GPIOType.NUMATO.flag;
		type |= gpios.get(GPIOType.ARDUINO) == null ? 0 : GPIOType.ARDUINO.flag;
		type |= gpios.get(GPIOType.TINKERBOARD) == null ? 0 : GPIOType.TINKERBOARD.flag;
		type |= gpios.get(GPIOType.JR3399) == null ? 0 : GPIOType.JR3399.flag;
		type |= gpios.get(GPIOType.JR3288) == null ? 0 : GPIOType.JR3288.flag;

		if (type == 0)
			return GPIOType.NONE.flag;

		return type;
	}

	/**
	 * <p>Tests if the named device is working</p>
	 * @return true if the device is working or false if there is a problem
	 */
	@JavascriptInterface
	public boolean isOpen(int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			boolean result = true;
			boolean gpioFound = false;
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				return gpio.isOpen();
			} else {
				if (GPIOType.NUMATO.isEnabled(typeFlags)) {
					gpioFound = true;
					result = gpios.get(GPIOType.NUMATO).isOpen();
				}
				if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
					gpioFound = true;
					// The && short-circuits. Once one device reports closed, later devices are not
					// queried, and a missing one then no longer throws.
					result = result && gpios.get(GPIOType.ARDUINO).isOpen();
				}
				if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
					gpioFound = true;
					result = result && gpios.get(GPIOType.TINKERBOARD).isOpen();
				}
				if (GPIOType.JR3399.isEnabled(typeFlags)) {
					gpioFound = true;
					result = result && gpios.get(GPIOType.JR3399).isOpen();
				}
				if (GPIOType.JR3288.isEnabled(typeFlags)) {
					gpioFound = true;
					result = result && gpios.get(GPIOType.JR3288).isOpen();
				}
			}
			// With no concrete flag set (possible only for UNKNOWN-free values that match none,
			// e.g. 32), nothing was checked and the answer is false.
			return gpioFound && result;
		} catch(Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Gets the IO states for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @return The IO port states as an integer value or -1 for an error
	 */
	@JavascriptInterface
	public long getPortStates(int typeFlags) {
		if (!Authenticate(true))
			return -1L;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.getPortStates();
		} catch (Exception e) {
			Utils.LogErr(e);
			return -1L;
		}
	}

	/**
	 * <p>Gets the state of an individual IO port</p>
	 * @param port the port to read (starting at 0)
	 * @return the logic level ( 0 or false for low and 1 or True for high)
	 */
	@JavascriptInterface
	public boolean getPortState(int port, int typeFlags) {
		if (!Authenticate(true))
			return false;

			try {
				GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.getPortState(port);
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Gets the device name and or information (usually for USB or COM ports)</p>
	 * @return the device name if successful or null for errors
	 */
	@JavascriptInterface
	public String getDeviceInfo(int typeFlags) {
		if (!Authenticate(true))
			return null;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.getDeviceInfo();
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}

	}

	/**
	 * <p>Sets the IO states for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param states an integer value containing the port states
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortStates(long states, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				return gpio.setPortStates(states);
			} else {
				boolean result = true;
				boolean gpioSet = false;

				if (GPIOType.NUMATO.isEnabled(typeFlags)) {
					gpioSet = true;
					// The first device assigns result outright. Each later one is attempted only
					// while every earlier write succeeded, so a failure stops the remaining boards
					// from being written.
					result = gpios.get(GPIOType.NUMATO).setPortStates(states);
				}
				if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.ARDUINO).setPortStates(states);
				}
				if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.TINKERBOARD).setPortStates(states);
				}
				if (GPIOType.JR3399.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3399).setPortStates(states);
				}
				if (GPIOType.JR3288.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3288).setPortStates(states);
				}

				// False when typeFlags named no concrete type, so an unrecognized flag never
				// reports success.
				return gpioSet && result;
			}
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Sets the IO directions for the board as a two's complement integer 64 bit value</p>
	 * <p>The individual ports will be at 0, 1, 2, 3, etc and in order from right to left ie. Low is a 0 bit and High is a 1 bit.</p>
	 * @param states an integer value containing the port direction states
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortIOStates(long states, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				return gpio.setPortIOStates(states);
			} else {
				boolean result = true;
				boolean gpioSet = false;

				if (GPIOType.NUMATO.isEnabled(typeFlags)) {
					gpioSet = true;
					// Same short-circuit rule as setPortStates: after the first failure the
					// remaining boards keep their old directions.
					result = gpios.get(GPIOType.NUMATO).setPortIOStates(states);
				}
				if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.ARDUINO).setPortIOStates(states);
				}
				if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.TINKERBOARD).setPortIOStates(states);
				}
				if (GPIOType.JR3399.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3399).setPortIOStates(states);
				}
				if (GPIOType.JR3288.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3288).setPortIOStates(states);
				}

				return gpioSet && result;
			}
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Set the state of an individual output IO port</p>
	 * @param port the port to be set
	 * @param state true for a logic 1 or false for a logic 0
	 * @return true if the request was sent to the board otherwise false
	 */
	@JavascriptInterface
	public boolean setPortState(int port, boolean state, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				return gpio.setPortState(port, state);
			} else {
				boolean result = true;
				boolean gpioSet = false;

				if (GPIOType.NUMATO.isEnabled(typeFlags)) {
					gpioSet = true;
					// Same short-circuit rule: a failing board stops the write to every board
					// after it.
					result = gpios.get(GPIOType.NUMATO).setPortState(port, state);
				}
				if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.ARDUINO).setPortState(port, state);
				}
				if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.TINKERBOARD).setPortState(port, state);
				}
				if (GPIOType.JR3399.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3399).setPortState(port, state);
				}
				if (GPIOType.JR3288.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3288).setPortState(port, state);
				}

				return gpioSet && result;
			}
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Gets the duty cycle of a PWM IO port</p>
	 * @param port the port to read (starting at 0)
	 * @return the duty cycle of the port or -1 for an error
	 */
	@JavascriptInterface
	public int getPortDutyCycle(int port, int typeFlags) {
		if (!Authenticate(true))
			return -1;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.getPortDutyCycle(port);
		} catch (Exception e) {
			Utils.LogErr(e);
			return -1;
		}

	}

	/**
	 * <p>Set the duty cycle of an individual PWM IO port</p>
	 * @param port the port to be set
	 * @param duty the duty cycle to set
	 * @return false if the port is not a capable output or the port was not found
	 */
	@JavascriptInterface
	public boolean setPortDutyCycle(int port, int duty, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				return gpio.setPortDutyCycle(port, duty);
			} else {
				boolean result = true;
				boolean gpioSet = false;

				if (GPIOType.NUMATO.isEnabled(typeFlags)) {
					gpioSet = true;
					// Same short-circuit rule for PWM: a board rejecting the duty cycle stops the
					// write to the boards after it.
					result = gpios.get(GPIOType.NUMATO).setPortDutyCycle(port, duty);
				}
				if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.ARDUINO).setPortDutyCycle(port, duty);
				}
				if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.TINKERBOARD).setPortDutyCycle(port, duty);
				}
				if (GPIOType.JR3399.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3399).setPortDutyCycle(port, duty);
				}
				if (GPIOType.JR3288.isEnabled(typeFlags)) {
					gpioSet = true;
					result = result && gpios.get(GPIOType.JR3288).setPortDutyCycle(port, duty);
				}

				return gpioSet && result;
			}
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Gets the voltage of a port (Not all ports have a voltage level that is reliable or known)</p>
	 * <p>The readable average limits and sample rate for a port are controller specific</p>
	 * @param port the port ADC to read (starting at 0)
	 * @return the value of the ADC or -1 for an error
	 */
	@JavascriptInterface
	public long readVoltage(int port, int typeFlags) {
		if (!Authenticate(true))
			return -1L;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.readVoltage(port);
		} catch (Exception e) {
			Utils.LogErr(e);
			return -1L;
		}

	}

	/**
	 * <p>Writes data to the GPIO board and reads data back</p>
	 * <p>For an Arduino board the data is a JSON byte array in both directions</p>
	 * @param tx the string of data to write
	 * @return the data read from the board if successful or null for errors
	 */
	@JavascriptInterface
	public String writeRead(String tx, int typeFlags) {
		if (!Authenticate(true))
			return null;

		try {
			if (GPIOType.UNKNOWN.isEnabled(typeFlags)) {
				GPIO gpio = getUnknownGPIO();
				// the last type registered for that device wins
				for (GPIOType t : ((AbstractMap<GPIOType, GPIO>) gpios).keySet()) {
					// Identity comparison. If the device is registered under several types, the
					// key seen last in the map's iteration wins. ConcurrentHashMap gives no
					// iteration order, so which key that is cannot be relied on.
					if (gpios.get(t) == gpio) {
						typeFlags = t.flag;
					}
				}
			}

			// This priority differs from getCurrentGPIO: JR3399 is tried before JR3288 here. Only
			// one device is addressed, even when several flags are set.
			if (GPIOType.JR3399.isEnabled(typeFlags)) {
				return gpios.get(GPIOType.JR3399).writeRead(tx);
			} else if (GPIOType.JR3288.isEnabled(typeFlags)) {
				return gpios.get(GPIOType.JR3288).writeRead(tx);
			} else if (GPIOType.TINKERBOARD.isEnabled(typeFlags)) {
				return gpios.get(GPIOType.TINKERBOARD).writeRead(tx);
			} else if (GPIOType.ARDUINO.isEnabled(typeFlags)) {
				// Arduino traffic is raw bytes, so tx must be a JSON number array such as
				// "[1,2,255]". Gson rejects values outside the byte range, and that exception is
				// caught below and yields null.
				Gson gson = Utils.getNewGson();
				byte[] txData = gson.fromJson(tx, byte[].class);
				byte[] rxData = gpios.get(GPIOType.ARDUINO).writeReadBytes(txData);
				return gson.toJson(rxData);
			} else if (GPIOType.NUMATO.isEnabled(typeFlags))
				return gpios.get(GPIOType.NUMATO).writeRead(tx);
			else
				return null;
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}

	}

	/**
	 * <p>Reads data from an i2c slave device</p>
	 * @param deviceAddress the address of the slave device to contact
	 * @param deviceRegister the register location to start reading from.
	 * @param byteCount the number of bytes to read
	 * @return a string array of bytes (integers) of the data in json string (or null if there was a problem)
	 */
	@JavascriptInterface
	public String i2cRxBytes(byte deviceAddress, byte deviceRegister, int byteCount, int typeFlags) {
		if (!Authenticate(true))
			return null;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			byte[] data = gpio.i2cRx(deviceAddress, deviceRegister, byteCount);
			// A null data array serializes as "null". Bytes come out signed, from -128 to 127.
			return getGson().toJson(data, byte[].class);
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}

	}

	/**
	 * <p>Writes data to an i2c slave device</p>
	 * @param deviceAddress the address of the slave device to contact
	 * @param jsonArrayTxData json string array of bytes (integers) of the data to send
	 * @return true if the data was sent to the bus
	 */
	@JavascriptInterface
	public boolean i2cTxBytes(byte deviceAddress, String jsonArrayTxData, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			// Parsed before the device lookup, so malformed JSON fails the call without touching
			// the board.
			byte[] writeData =  getGson().fromJson(jsonArrayTxData, byte[].class);
			GPIO gpio = getCurrentGPIO(typeFlags);
			return gpio.i2cTx(deviceAddress, writeData);
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

	/**
	 * <p>Reads data from an i2c slave device</p>
	 * @param deviceAddress the address of the slave device to contact
	 * @param deviceRegister the register location to start reading from.
	 * @param byteCount the number of bytes to read
	 * @return the data decoded as a UTF-8 string (or null if there was a problem)
	 */
	@JavascriptInterface
	public String i2cRxString(byte deviceAddress, byte deviceRegister, int byteCount, int typeFlags) {
		if (!Authenticate(true))
			return null;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			byte[] data = gpio.i2cRx(deviceAddress, deviceRegister, byteCount);
			// Decoded as UTF-8. Byte sequences that are not valid UTF-8 become replacement
			// characters rather than failing.
			return new String(data, "UTF-8");
		} catch (Exception e) {
			Utils.LogErr(e);
			return null;
		}

	}

	/**
	 * <p>Writes data to an i2c slave device</p>
	 * @param deviceAddress the address of the slave device to contact
	 * @param stringTxData string of bytes of the data to send
	 * @return true if the data was sent to the bus
	 */
	@JavascriptInterface
	public boolean i2cTxString(byte deviceAddress, String stringTxData, int typeFlags) {
		if (!Authenticate(true))
			return false;

		try {
			GPIO gpio = getCurrentGPIO(typeFlags);
			// getBytes() uses the platform default charset, which is UTF-8 on Android, matching
			// i2cRxString. A null string throws and returns false.
			byte[] writeData =  stringTxData.getBytes();
			return gpio.i2cTx(deviceAddress, writeData);
		} catch (Exception e) {
			Utils.LogErr(e);
			return false;
		}

	}

}
