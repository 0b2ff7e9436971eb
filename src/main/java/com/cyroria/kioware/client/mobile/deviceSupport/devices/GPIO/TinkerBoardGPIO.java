/*
 * Exposes a Tinker Board GPIO header through the GPIOBoard contract by forwarding each call to the
 * static native wrapper com.cyroria.kioware.client.mobile.gpio.GPIO. Every operation synchronizes
 * on this object and checks the inherited open flag first, returning -1, false or an empty array
 * while closed. open() defers through the inherited handler and retry runnable when the native
 * library is not loaded yet. Once it is loaded, open() posts the poll runnable, sets open, calls
 * onOpen and reports to the callback. close(boolean) clears pending handler work and can queue the
 * same retry runnable again to reopen later.
 */
package com.cyroria.kioware.client.mobile.deviceSupport.devices.GPIO;

import android.content.Context;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;

public class TinkerBoardGPIO
		extends GPIOBoard
{
	public TinkerBoardGPIO(Context context)
	{
		super(context);
	}

	@Override
	public boolean close()
	{
		// Passes false so that an explicit close never queues a reopen attempt.
		return close(false);
	}

	@Override
	public int getPortDutyCycle(int port)
	{
		synchronized (this)
		{
			// only ports 31 and 32 support PWM
			if (!open || ((port != 31) && (port != 32)))
			{
				return -1;
			}
			return com.cyroria.kioware.client.mobile.gpio.GPIO.getPortDutyCycle(port);
		}
	}

	@Override
	public byte[] i2cRx(byte deviceAddr, byte registerAddr, int len)
	{
		synchronized (this)
		{
			// A zero length returns an empty array without calling the native library.
			if (!open || (len == 0))
			{
				return new byte[0];
			}
			return com.cyroria.kioware.client.mobile.gpio.GPIO.i2cRx(deviceAddr, registerAddr, len);
		}
	}

	@Override
	public boolean i2cTx(byte deviceAddr, byte[] buffer)
	{
		synchronized (this)
		{
			if (!open || (buffer.length == 0))
			{
				return false;
			}
			// True means only that the board was open and the buffer non-empty; the native call's
			// outcome is not inspected.
			com.cyroria.kioware.client.mobile.gpio.GPIO.i2cTx(deviceAddr, buffer);
			return true;
		}
	}

	@Override
	public void open(USBOpenListener openCallback)
	{
		synchronized (this)
		{
			if (!open)
			{
				this.openCallback = openCallback;
				// Without the native library, a non-negative retry interval schedules retry to
				// call open again later. A negative interval reports failure to the callback at
				// once. Exceptions thrown by the callback are swallowed here and in the branches
				// below.
				if (!com.cyroria.kioware.client.mobile.gpio.GPIO.isLibLoaded())
				{
					if (getRetryInterval() >= 0)
					{
						handler.postDelayed(retry, getRetryInterval());
					}
					else
					{
						try
						{
							openCallback.onOpen(false);
						}
						catch (Exception e)
						{
							;
						}
					}
					return;
				}
				// Polling starts only on a successful open; close() removes it again with
				// removeCallbacksAndMessages.
				handler.post(poll);
				open = true;
				onOpen();
				Utils.LogDebug("Raspberry Pi/Tinker Board GPIO opened.");
				try
				{
					openCallback.onOpen(true);
				}
				catch (Exception e)
				{
					;
				}
			}
			else
			{
				// When the board is already open, the new callback is told success but is not
				// stored, so openCallback keeps the earlier listener.
				try
				{
					openCallback.onOpen(true);
				}
				catch (Exception e)
				{
					;
				}
			}
		}
	}

	@Override
	protected long readAll()
	{
		synchronized (this)
		{
			if (open)
			{
				return com.cyroria.kioware.client.mobile.gpio.GPIO.readall();
			}
		}
		return -1;
	}

	@Override
	public long readVoltage(int port)
	{
		synchronized (this)
		{
			if (open)
			{
				return com.cyroria.kioware.client.mobile.gpio.GPIO.readVoltage(port);
			}
		}
		return -1;
	}

	@Override
	public boolean setPortDutyCycle(int port, int cycle)
	{
		synchronized (this)
		{
			// only ports 31 and 32 support PWM
			if (!open || ((port != 31) && (port != 32)))
			{
				return false;
			}
			com.cyroria.kioware.client.mobile.gpio.GPIO.setPortDutyCycle(port, cycle);
			return true;
		}
	}

	@Override
	public boolean setPortIOStates(long states)
	{
		synchronized (this)
		{
			if (open)
			{
				com.cyroria.kioware.client.mobile.gpio.GPIO.setPortIOStates(states);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setPortState(int port, boolean state)
	{
		synchronized (this)
		{
			// Only header ports 0 to 39 are accepted; for example, port 40 or -1 returns false
			// without touching the library.
			if (!open || (port < 0) || (port > 39))
			{
				return false;
			}
			com.cyroria.kioware.client.mobile.gpio.GPIO.setPortState(port, state);
			return true;
		}
	}

	@Override
	public boolean setPortStates(long states)
	{
		synchronized (this)
		{
			if (open)
			{
				com.cyroria.kioware.client.mobile.gpio.GPIO.setPortStates(states);
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean close(boolean scheduleReopen)
	{
		synchronized (this)
		{
			// Retry is removed even when the board is not open, which cancels a reopen queued by a
			// failed open().
			handler.removeCallbacks(retry);
			if (open)
			{
				// Passing null clears every pending runnable and message on this handler,
				// including poll, before onClose runs.
				handler.removeCallbacksAndMessages(null);
				onClose();
				open = false;
				Utils.LogDebug("Raspberry Pi/Tinker Board GPIO closed.");
				// A reopen is queued only when the caller asks for one and the retry interval is
				// non-negative.
				if (scheduleReopen && (getRetryInterval() >= 0))
				{
					handler.postDelayed(retry, getRetryInterval());
				}
			}
			// Reports success in every case, including when the board was already closed.
			return true;
		}
	}

	@Override
	public int getProductId()
	{
		// Zero stands in for a USB id because this board is not opened as a USB device.
		return 0;
	}

	@Override
	public int getVendorId()
	{
		return 0;
	}
}
