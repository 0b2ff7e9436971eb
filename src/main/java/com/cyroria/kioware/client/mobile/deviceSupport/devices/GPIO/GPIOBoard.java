package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.SystemClock;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.GenericUSBDevice;

import java.util.LinkedHashMap;

/**
 * Generic implementation for a GPIO communication peripheral
 * - specific implementations provide readAll, setPortStates and
 * setPortIOStates
 * 
 * GPIOBoards are automatically polled for changes in GPIO states. The
 * poll interval is the lowest positive dbcMs of the listeners, never
 * above DEF_POLL_MS
 */
public abstract class GPIOBoard extends GenericUSBDevice {
	protected static final long DEF_POLL_MS = 100, RETRY_INTERVAL = 1000;

	//list of listeners to notify on state change
	protected LinkedHashMap<GPIOChangeListener, DebounceState> changeListeners = new LinkedHashMap<>();

	protected long pollMs = DEF_POLL_MS, portStates = 0, portIOStates = 0;
	protected Runnable poll = new Runnable() {
		@Override
		public void run() {
			// Locks the board, so it excludes the board's synchronized methods.
			synchronized (GPIOBoard.this) {
				portStates = readAll();

				//fire events on all matching change listeners
				for(GPIOChangeListener thisListener : changeListeners.keySet()) {
					DebounceState dbState = changeListeners.get(thisListener);

					int port;
					TrigType type;
					long dbcMs;
					int digitalTrigger;
					long analogMinimum;
					long analogMaximum;
					try {
						port = thisListener.getPin();
						type = TrigType.fromInt(thisListener.getType());
						dbcMs = thisListener.getDbcMs();
						digitalTrigger = thisListener.getDigTrig();
						// Volts are scaled to a 0-1023 reading over 3.3 V, e.g. 1.65 V becomes
						// 512.
						analogMinimum = Math.round(thisListener.getAnalogMin() * 1023.0 / 3.3);
						analogMaximum = Math.round(thisListener.getAnalogMax() * 1023.0 / 3.3);
					}
					catch (Exception ex) { Utils.LogErr(ex); continue; }

					//populate these here, so we can fall through smoothly
					long value = 0;
					boolean inTrig = false;

					switch (type) {
						case DIGITAL:
							// Port numbers of 31 or more shift an int here, so only ports 0-30 are
							// read correctly.
							value = (portStates & 1 << port) > 0 ? 1 : 0;
							inTrig = dbState.initialState != value && digitalTrigger == value;
							break;
						case ANALOG_MIN:
							value = readVoltage(port);
							inTrig = value >= analogMinimum && dbState.initialState < analogMinimum;
							break;
						case ANALOG_MAX:
							value = readVoltage(port);
							inTrig = value <= analogMaximum && dbState.initialState > analogMaximum;
							break;
						case ANALOG_RANGE:
							value = readVoltage(port);
							inTrig = value >= analogMinimum && value <= analogMaximum &&
									(dbState.initialState < analogMinimum || dbState.initialState > analogMaximum);
							break;
					}

					// The first poll only records the baseline value; a trigger needs a change
					// from a known value.
					if(dbState.initialState != -1 && (dbState.dbcEndTime != -1 || inTrig)) { //don't act first time through
						if(dbState.dbcEndTime == -1) { //not currently debouncing
							if(dbcMs > 0) {//start debounce cycle
								dbState.dbcEndTime = SystemClock.uptimeMillis() + dbcMs;
							}
							else { //fire event immediately
								dbState.initialState = value;
								dbState.dbcEndTime = -1;
								try{ thisListener.onChange(value);}
								catch (Exception ex) { Utils.LogErr(ex);}
							}
						}
						else if(dbState.dbcEndTime <= SystemClock.uptimeMillis()) { //currently debouncing - check if cycle is over
							if(inTrig) { //fire event
								dbState.initialState = value;
								dbState.dbcEndTime = -1;
								try{ thisListener.onChange(value);}
								catch (Exception ex) { Utils.LogErr(ex);}
							}
							else { //debounce reset
								dbState.dbcEndTime = -1;
							}
						}
					}
					else {
						dbState.initialState = value;
					}
				}
				// Reschedules itself, so polling continues until the handler's callbacks are
				// removed.
				handler.postDelayed(this, pollMs);
			}
		}
	};

	public GPIOBoard(Context context) { super(context); }

	@Override
	protected boolean connectToDevice(UsbDevice dev) {
		super.connectToDevice(dev);

		//start poll Runnable
		handler.post(poll);

		return true;
	}

	protected abstract long readAll();

	public abstract boolean setPortStates(long states);
	public abstract boolean setPortIOStates(long states);

	public boolean setPortState(int port, boolean state) {
		return false;
	}

	public boolean setPortDutyCycle(int port, int dutyCycle) {
		return false;
	}

	public int getPortDutyCycle(int port) {
		return -1;
	}

	public long readVoltage(int port) {
		return Long.MAX_VALUE;
	}

	public byte[] writeRead(byte[] data) {
		return new byte[0];
	}

	public String writeRead(String data) {
		return "";
	}

	public boolean i2cTx(byte addr, byte[] data) {
		return false;
	}

	public byte[] i2cRx(byte addr, byte len, int timeoutMs) {
		return new byte[0];
	}

	public String getDeviceInfo() {
		return "";
	}

	@Override
	protected long getRetryInterval() { return RETRY_INTERVAL; }

	public boolean getPortState(int portNumber) {
		synchronized (this) {
			return open && (getPortStates() & (1L << portNumber)) != 0;
		}
	}

	public long getPortStates() {
		synchronized (this) {
			return open ? portStates : -1;
		}
	}

	protected static class DebounceState {
		long dbcEndTime = -1;
		long initialState = -1;
	}

	public enum TrigType {
		DIGITAL(0), //digital or T0
		ANALOG_MIN(1), //min voltage analog input T1
		ANALOG_MAX(2), //max voltage analog input T2
		ANALOG_RANGE(3); //min and max voltage analog input T3

		private int value;

		TrigType(int value) { this.value = value; }
		public int getValue() { return value; }

		public static TrigType fromInt(int i) {
			for (TrigType type : TrigType.values()) {
				if(type.value == i) {
					return type;
				}
			}
			// Unknown trigger numbers are handled as digital.
			return DIGITAL;
		}
	}

	public void addChangeListener(GPIOChangeListener listener) {
		synchronized (this) {
			long dbcMs = listener.getDbcMs();
			// Poll interval only ever shrinks to the smallest positive debounce; removing a
			// listener does not restore it.
			pollMs = dbcMs > 0 && dbcMs <= pollMs ? dbcMs : pollMs;//use min debounce interval as poll interval
			// Each add resets debounce state, so adding the same listener again restarts its
			// baseline.
			changeListeners.put(listener, new DebounceState());
		}
	}

	public void removeChangeListener(GPIOChangeListener listener) {
		synchronized (this) {
			changeListeners.remove(listener);
		}
	}
}
