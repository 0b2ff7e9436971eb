package com.cyroria.kioware.client.mobile.deviceSupport.devices.RapidDoc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.support.UtilsBase;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class RapidDocDevice {
	// Commands:
	private static class Command {
		public static final byte UNLOCK = 1;
		public static final byte ETHERNET_RESET = 2;
		public static final byte HEARTBEAT = 3;
		public static final byte CHARGE_ON = 4;
		public static final byte CHARGE_OFF = 5;
		public static final byte SERIAL_NUMBER = 6;
	}

	private Handler mainHandler = null;
	private Handler bgHandler = null;
	private HandlerThread bgHandlerThread = null;

	private UsbManager usbManager = null;
	private UsbDevice usbDevice = null;
	private UsbDeviceConnection usbConnection = null;
	private UsbInterface usbInterface = null;
	private UsbEndpoint readEndpoint = null;
	private UsbEndpoint writeEndpoint = null;
	private RapidDocKey publicKey = null;
	private RapidDocKey privateKey = null;

	private double minPercent = 0.3;
	private double maxPercent = 0.7;
	private boolean charging = false;
	private boolean useAudio = false;
	private AtomicBoolean noAudio = new AtomicBoolean(false);
	private double volume = -1.0;

	private Context context = null;

	// RapidDoc device information.
	private static final int VENDOR_ID = 0x2E40;
	private static final int PRODUCT_ID = 0x110;

	// This is to interact with the system while using the USB API.
	private static final String ACTION_USB_PERMISSION = "com.cyroria.rapiddoc.ACTION_USB_PERMISSION";

	// Constants used to send charging signal through device speaker.
	private static final double CHARGE_ON_FREQ = 2100;
	private static final double CHARGE_OFF_FREQ = 2000;
	private static final double TONE_DURATION = 5.0;

	// Default settings for Android audio driver.
	private static final int STREAM_TYPE = AudioManager.STREAM_MUSIC;
	private static final int SAMPLING_RATE = 44100;

	// Used to set heartbeat time interval.
	private static final int HEARTBEAT_FREQ = 5000;

	public RapidDocDevice(Context context) {
		this.context = context;
		this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

		// Initialize the main thread and background thread handlers.
		this.mainHandler = new Handler(context.getMainLooper());

		this.bgHandlerThread = new HandlerThread("bgHandlerThread");
		this.bgHandlerThread.start();
		this.bgHandler = new Handler(this.bgHandlerThread.getLooper());

		// Attempt to connect to a RapidDoc USB device, or send signals through
		// audio if one is not found.
		this.mainHandler.post(this.connect);
	}

	/**
	 * Closes a connected USB connection to the device, and runs all necessary
	 * cleanup operations.
	 */
	private void closeConnection() {
		// Close the USB connection.
		this.usbConnection.releaseInterface(this.usbInterface);
		this.usbConnection.close();

		// Reset the endpoints, keys, and other device information.
		this.usbConnection = null;
		this.usbInterface = null;
		this.readEndpoint = null;
		this.writeEndpoint = null;
		this.usbDevice = null;
		this.publicKey = null;
		this.privateKey = null;
		this.charging = false;
		// Resetting firstRun means the next heartbeat after a reconnect sends only a heartbeat,
		// never a charge command, until a charging state has been read.
		this.firstRun = true;

		try {
			// Unregister the detached broadcast receiver.
			this.context.unregisterReceiver(this.deviceDetached);
		} catch (Exception e) {
			// The receiver is already unregistered, do nothing.
		}

		Utils.LogVerbose("RapidDoc device disconnected.");
	}

	/**
	 * Iterates over a list of the currently connected USB devices, and filters
	 * out all devices that do not match the vendor/product ID specified for the
	 * RapidDoc device.
	 * 
	 * @return An ArrayList of available RapidDoc USB devices.
	 */
	private ArrayList<UsbDevice> getAvailableDevices() {
		// Get map of currently connected USB devices.
		HashMap<String, UsbDevice> deviceList = this.usbManager.getDeviceList();

		// Add RapidDoc devices from the device list to the available list.
		Iterator<String> deviceIterator = deviceList.keySet().iterator();
		ArrayList<UsbDevice> availableDevices = new ArrayList<UsbDevice>();
		while (deviceIterator.hasNext()) {
			UsbDevice device = deviceList.get(deviceIterator.next());
			if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
				availableDevices.add(device);
			}
		}

		return availableDevices;
	}

	/**
	 * Opens an endpoint connection to a RapidDoc USB device.
	 */
	private void openConnection() {
		// Loop through the available interfaces on the device, and find one
		// that has both an input and an output endpoint.
		for (int i = 0; i < this.usbDevice.getInterfaceCount(); i++) {
			this.usbInterface = this.usbDevice.getInterface(i);

			for (int x = 0; x < this.usbInterface.getEndpointCount(); x++) {
				UsbEndpoint endpoint = this.usbInterface.getEndpoint(x);

				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
					this.readEndpoint = endpoint;
				} else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
					this.writeEndpoint = endpoint;
				}
			}

			if (this.readEndpoint == null || this.writeEndpoint == null) {
				this.readEndpoint = null;
				this.writeEndpoint = null;
			} else {
				break;
			}
		}

		if (this.usbInterface == null || this.readEndpoint == null || this.writeEndpoint == null) {
			Utils.LogErr("No valid interfaces/endpoints available for RapidDoc device.");
			this.close();
			return;
		}

		// Opens a USB connection to the interface on the device.
		this.usbConnection = this.usbManager.openDevice(this.usbDevice);
		if (this.usbConnection == null) {
			Utils.LogErr("Failed to open RapidDoc USB device.");
			this.close();
			return;
		}

		this.usbConnection.claimInterface(this.usbInterface, true);
		this.context.registerReceiver(this.deviceDetached, new IntentFilter(
				UsbManager.ACTION_USB_DEVICE_DETACHED));

		Utils.LogVerbose("RapidDoc device connected.");
	}

	/***
	 * Processes encrypted and raw data responses from the RapidDoc USB device.
	 * When the private key exists, encrypted data is expected, and is then
	 * decrypted using the private key. Otherwise, raw data is expected, meaning
	 * the public key transmission is being finalized in order to set up the
	 * encryption. This data is then used to set the private key, and the
	 * encryption is now established.
	 * 
	 * @param data
	 *            The data response array from the device.
	 */
	private void processData(final byte[] data) {
		// The private key has not been set up, so the public key transmission
		// process is ongoing. Process the data accordingly.
		if (this.privateKey.getKey() == null) {
			this.readPrivateKey(data);
			return;
		}

		// The private key is set, so the encryption is established. The data
		// sent is now encrypted, so decrypt it, then parse the command stored
		// within it and act accordingly.
		byte[] decrypted = this.privateKey.decrypt(data);

		switch (decrypted[0]) {
		case 0x00:
			// Heartbeat command. Parse battery status to determine whether the
			// device is charging.
			this.charging = (decrypted[decrypted.length - 1] & 0x04) == 0x00;
			break;
		case (byte) 0xDD:
			// Serial number command.
			break;
		default:
			// Some other unsupported command was sent. Log a warning with a hex
			// representation of the data received for debugging.
			Utils.LogWarn("Unknown data received from RapidDoc device: "
					+ new BigInteger(1, decrypted).toString(16));
		}
	}

	/**
	 * Read data coming from the device.
	 */
	private void readData() {
		final byte[] buffer = new byte[8];
		UsbRequest readRequest = new UsbRequest();
		readRequest.initialize(this.usbConnection, this.readEndpoint);
		readRequest.queue(ByteBuffer.wrap(buffer), buffer.length);
		// requestWait blocks the background thread until any queued request on this connection
		// completes, so reads and writes stay strictly in order on that one thread.
		UsbRequest currentRequest = this.usbConnection.requestWait();

		// The buffer is only processed on the main thread when the completed request is this read,
		// which keeps processData and key state on a single thread.
		if (readRequest == currentRequest) {
			this.mainHandler.post(new Runnable() {
				public void run() {
					processData(buffer);
				}
			});
		}
	}

	/**
	 * Sets up the RapidDoc device assigned private key.
	 * 
	 * @param data
	 *            An 8-byte key packet received from the device.
	 */
	private void readPrivateKey(byte[] data) {
		// The first key packet becomes the high half and the second the low half; only once both
		// are present is the key decrypted with the public key and the pending command sent.
		if (this.privateKey.getMsb() == null) {
			privateKey.setMsb(data);
		} else {
			privateKey.setLsb(data);
			privateKey.decryptSelf(this.publicKey);

			// nextCommand is whatever the last heartbeat tick chose, so the command sent is
			// decided before the key exchange begins.
			this.sendCommand(this.nextCommand);
		}
	}

	private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			RapidDocDevice.this.processPermissionResult(intent.getBooleanExtra(
					UsbManager.EXTRA_PERMISSION_GRANTED, false));

			try {
				// Only one permission request is outstanding at a time, so the receiver is
				// unregistered after the first result and registered again by the next
				// requestPermission call.
				context.unregisterReceiver(permissionReceiver);
			} catch (Exception e) {
				// Already unregistered, do nothing.
			}
		}
	};

	private BroadcastReceiver deviceDetached = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

			if (device == null || device.getVendorId() != VENDOR_ID
					|| device.getProductId() != PRODUCT_ID) {
				return;
			}

			// Cleanup the connection, search for the device again.
			RapidDocDevice.this.bgHandler.removeCallbacksAndMessages(null);
			// The background thread is stopped and waited for, so no running transfer still uses
			// the connection or keys when they are cleared; a new thread replaces it.
			RapidDocDevice.this.bgHandlerThread.quit();
			try {
				RapidDocDevice.this.bgHandlerThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			RapidDocDevice.this.bgHandlerThread = new HandlerThread("bgHandlerThread");
			RapidDocDevice.this.bgHandlerThread.start();
			RapidDocDevice.this.bgHandler = new Handler(RapidDocDevice.this.bgHandlerThread.getLooper());
			RapidDocDevice.this.mainHandler.removeCallbacksAndMessages(null);
			RapidDocDevice.this.closeConnection();
			// The one-second delay gives the system time to settle after the detach before the
			// device list is searched again.
			RapidDocDevice.this.mainHandler.postDelayed(connect, 1000);
		}
	};

	private boolean firstRun = true;
	/**
	 * Set on the main thread by heartbeat and read by readPrivateKey, also on the main thread, so
	 * the key exchange always sends the most recent choice.
	 */
	private byte nextCommand = Command.HEARTBEAT;
	private Runnable heartbeat = new Runnable() {

		@Override
		public void run() {
			// On the first run only a heartbeat is sent, never a charge
			// command.

			Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
					Intent.ACTION_BATTERY_CHANGED));
			int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

			if (level != -1 && scale != -1) {
				// The level is divided by the scale to get a fraction; for example, level 45 with
				// scale 100 gives 0.45, which lies between the default thresholds of 0.3 and 0.7
				// and so only sends a heartbeat.
				double battery = level * 1.0 / scale;

				// Compare the battery level against the thresholds.
				if (battery <= minPercent && !charging && !firstRun) {
					// Charger turned on.
					nextCommand = Command.CHARGE_ON;
					if (useAudio) {
						sendAudioCommand(nextCommand);
					} else {
						sendPublicKey();
					}
				} else if (battery >= maxPercent && charging && !firstRun) {
					// Charger turned off.
					nextCommand = Command.CHARGE_OFF;
					if (useAudio) {
						sendAudioCommand(nextCommand);
					} else {
						sendPublicKey();
					}
				} else {
					// Cycle the heartbeat functions.
					nextCommand = Command.HEARTBEAT;
					if (useAudio) {
						sendAudioCommand(nextCommand);
					} else {
						sendPublicKey();
					}
				}

				// Set up the next call for this function.
				mainHandler.postDelayed(heartbeat, HEARTBEAT_FREQ);

				firstRun = false;
			}
		}
	};

	private Runnable connect = new Runnable() {

		@Override
		public void run() {
			// Check for RapidDoc USB devices.
			ArrayList<UsbDevice> list = RapidDocDevice.this.getAvailableDevices();

			// With no device present, audio mode is started once and the search repeats every 500
			// ms, so a device plugged in later is picked up.
			if (list.size() == 0) {
				// No device found, use audio.
				if (!RapidDocDevice.this.useAudio) {
					RapidDocDevice.this.useAudio = true;
					// A negative volume means setVolume has never been called, so the stream
					// volume is left unchanged.
					if (RapidDocDevice.this.volume >= 0.0) {
						RapidDocDevice.this.setVolume(RapidDocDevice.this.volume);
					}

					RapidDocDevice.this.mainHandler.post(RapidDocDevice.this.heartbeat);
				}
				// The search keeps running in audio mode, and a device found later replaces the
				// audio heartbeat with the USB one.
				RapidDocDevice.this.mainHandler.postDelayed(this, 500);
				return;
			}

			RapidDocDevice.this.usbDevice = list.get(0);

			// If the app does not have access to the USB device, request
			// permission for it. Otherwise, open a new connection to the USB
			// device for transmitting data.
			if (!RapidDocDevice.this.usbManager.hasPermission(RapidDocDevice.this.usbDevice)) {
				RapidDocDevice.this.requestPermission(RapidDocDevice.this.usbDevice);
			} else {
				RapidDocDevice.this.openConnection();
				// The audio heartbeat may already be queued, so it is removed first to keep only
				// one heartbeat loop running.
				RapidDocDevice.this.mainHandler.removeCallbacks(RapidDocDevice.this.heartbeat);
				RapidDocDevice.this.useAudio = false;
				RapidDocDevice.this.mainHandler.post(RapidDocDevice.this.heartbeat);
			}
		}
	};

	/**
	 * Closes a connected USB device, or stops emitting audio commands. Run this
	 * when the device handler is no longer needed.
	 */
	public void close() {
		this.mainHandler.post(new Runnable() {

			@Override
			public void run() {
				// Stop all pending work and close the connection.
				RapidDocDevice.this.bgHandler.removeCallbacksAndMessages(null);
				RapidDocDevice.this.mainHandler.removeCallbacksAndMessages(null);

				try {
					RapidDocDevice.this.context.unregisterReceiver(permissionReceiver);
				} catch (Exception e) {
					// Already unregistered, do nothing.
				}

				// closeConnection is only run when a connection is open, since it calls methods on
				// usbConnection directly.
				if (RapidDocDevice.this.usbConnection != null) {
					RapidDocDevice.this.closeConnection();
				}
			}

		});
	}

	/**
	 * Sets the current mute state for the RapidDoc device handler.
	 * 
	 * @param mute
	 *            True to mute audio commands; false to unmute.
	 */
	public void mute(boolean mute) {
		// Muting takes effect while a tone is playing, because the sample loop checks this flag on
		// every sample.
		this.noAudio.set(mute);
	}

	/**
	 * Handles a callback from the system with a permission request to a USB
	 * device. If permission is granted, the device will open a connection and
	 * start communicating with the USB device. Otherwise, the device handler is
	 * closed, as it needs permission to read/write with the USB device.
	 * 
	 * @param allowed
	 *            Whether the user granted permission to the USB device or not.
	 */
	public void processPermissionResult(boolean allowed) {
		// The user did not grant the app permission to access the USB port.
		// Close the device handler since it cannot work without the USB device.
		if (allowed == false) {
			Utils.LogErr("Permission denied for RapidDoc USB device.");
			this.close();
		} else {
			// Open a connection to the device.
			this.openConnection();

			// Restart the heartbeat over USB.
			this.mainHandler.removeCallbacks(this.heartbeat);
			this.useAudio = false;
			this.mainHandler.post(this.heartbeat);
		}
	}

	/**
	 * Requests permission from the system to access a USB device.
	 * 
	 * @param device
	 *            The RapidDoc USB device.
	 */
	private void requestPermission(UsbDevice device) {
		// Register the permission response listener and create an intent that
		// helps the receiver interact with the system's USB API.
		com.cyroria.kioware.client.mobile.app.support.Utils.registerReceiver(this.context,
				this.permissionReceiver, new IntentFilter(
						RapidDocDevice.ACTION_USB_PERMISSION), false);

		// Create an intent for the permission request.
		PendingIntent permissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent(
				ACTION_USB_PERMISSION).setPackage(this.context.getPackageName()),
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
		UsbManager usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
		usbManager.requestPermission(device, permissionIntent);
	}

	private void sendAudioCommand(final byte command) {
		// If the command is not one of the supported commands, ignore it.
		if (!(command == Command.HEARTBEAT || command == Command.CHARGE_ON || command == Command.CHARGE_OFF)) {
			return;
		}

		// Determine if wired headphones are attached, using the API available
		// on this Android version.
		AudioManager audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		boolean wiredHeadsetOn = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
			for (int i = 0; i < devices.length; i++) {
				if (devices[i].getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
					wiredHeadsetOn = true;
				}
			}
		} else {
			wiredHeadsetOn = audioManager.isWiredHeadsetOn();
		}
		// Update the current charging state.
		final Runnable runFinished = new Runnable() {
			public void run() {
				Intent batteryStatus = context.registerReceiver(null, new IntentFilter(
						Intent.ACTION_BATTERY_CHANGED));
				int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
				// Both the charging and full states count as charging, which is what the heartbeat
				// compares against its thresholds.
				charging = (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL);
			}
		};

		// Only use audio communication to the device if the headphone jack is
		// in use. Otherwise, simply update the charging state.
		if (command == Command.HEARTBEAT || !wiredHeadsetOn) {
			this.mainHandler.post(runFinished);
			return;
		}

		// At this point, the device is probably going to be charging or
		// discharging. Use audio to update the status of the device.
		this.bgHandler.post(new Runnable() {
			public void run() {
				// Set up the frequency and wave type.
				double freq = command == Command.CHARGE_ON ? CHARGE_ON_FREQ : CHARGE_OFF_FREQ;

				// Prime the audio transmitter.
				int size = AudioTrack.getMinBufferSize(SAMPLING_RATE, AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				AudioTrack track = new AudioTrack(STREAM_TYPE, SAMPLING_RATE,
						AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, size,
						AudioTrack.MODE_STREAM);
				track.play();

				// Start the transmission.
				short[] samples = new short[1024];
				// The tone lasts TONE_DURATION times SAMPLING_RATE samples, that is 5.0 times
				// 44100, or 220500 samples, written in 1024-sample blocks.
				for (int i = 0; i < TONE_DURATION * SAMPLING_RATE; i++) {
					// Don't send anything if audio is blocked.
					if (noAudio.get()) {
						// While muted, samples are skipped rather than delayed, so the loop still
						// ends at the same count and the tone is shortened, not postponed.
						continue;
					}

					double sample = Math.sin(2 * Math.PI * freq * i / SAMPLING_RATE);
					// Each sample is scaled to the full 16-bit range; for example, a sine value of
					// 0.5 becomes 16384.
					samples[i % samples.length] = (short) Math.round(sample * Short.MAX_VALUE);
					if (i % samples.length == samples.length - 1) {
						track.write(samples, 0, samples.length);
					} else if (i + 1 >= TONE_DURATION * SAMPLING_RATE) {
						// The last block is partial, so only the samples filled since the last
						// full block are written; 220500 is 215 full blocks plus 340 samples.
						track.write(samples, 0, 1 + (i % samples.length));
					}
				}
				track.flush();

				// Cleanup.
				track.stop();
				track.release();

				// The charging state is read again only after the tone ends, so the next heartbeat
				// compares against the state that results from the command.
				mainHandler.post(runFinished);
			}
		});
	}

	private void sendCommand(final byte command) {
		// Command to send as a byte-array.
		byte[] data = new byte[] { (byte) 0xA5, (byte) 0xA5, (byte) 0xA5, 0x00, command, 0x5A, 0x5A, 0x5A };

		// Encrypt the given command.
		final byte[] cmd = this.privateKey.encrypt(data);

		// Send the command to the device through the connection.
		this.bgHandler.post(new Runnable() {
			public void run() {
				// Send the encrypted command to the device.
				UsbRequest writeRequest = new UsbRequest();
				writeRequest.initialize(usbConnection, writeEndpoint);
				writeRequest.queue(ByteBuffer.wrap(cmd), cmd.length);
				usbConnection.requestWait();
				writeRequest.close();

				// Read the heartbeat response.
				readData();

				// Read the serial number.
				if (command == Command.SERIAL_NUMBER) {
					// A serial number reply takes three more packets after the first one, so four
					// reads are made in all.
					for (int i = 0; i < 3; i++)
						readData();
				}
			}
		});
	}

	private void sendPublicKey() {
		// Generate a new public key and private key.
		this.publicKey = new RapidDocKey();
		this.privateKey = new RapidDocKey();

		// Generate two random long (8-byte long) integer to compose the public
		// key sent to the device.
		this.publicKey.setMsb(new byte[8]);
		this.publicKey.setLsb(new byte[8]);
		Random randomGenerator = new SecureRandom();
		randomGenerator.nextBytes(this.publicKey.getMsb());
		randomGenerator.nextBytes(this.publicKey.getLsb());

		// Generate the key for encryption.
		this.publicKey.updateKey();

		// The key is captured in a local variable so the background writes use this tick's key
		// even if a later tick has replaced the field.
		final RapidDocKey publicKey = this.publicKey;

		this.bgHandler.post(new Runnable() {
			public void run() {
				// Send two packets (8 bytes long each) to the device from the
				// public key.
				UsbRequest writeRequest = new UsbRequest();
				writeRequest.initialize(usbConnection, writeEndpoint);
				writeRequest.queue(ByteBuffer.wrap(publicKey.getMsb()), publicKey.getMsb().length);
				usbConnection.requestWait();
				writeRequest.close();

				writeRequest = new UsbRequest();
				writeRequest.initialize(usbConnection, writeEndpoint);
				writeRequest.queue(ByteBuffer.wrap(publicKey.getLsb()), publicKey.getLsb().length);
				usbConnection.requestWait();
				writeRequest.close();

				// Read two packets (8 bytes long each) from the device, and
				// process them as one.
				readData();
				// Two reads are made because the private key comes back as two 8-byte packets, the
				// high half first.
				readData();
			}
		});
	}

	/**
	 * Sets the battery level at or above which a charge off command is sent
	 * while the system is charging.
	 * 
	 * @param maxPercent
	 *            The battery fraction (0.0 to 1.0) of the upper threshold.
	 */
	public void setMaxPercent(final double maxPercent) {
		this.mainHandler.post(new Runnable() {

			@Override
			public void run() {
				RapidDocDevice.this.maxPercent = maxPercent;
			}

		});
	}

	/**
	 * Sets the battery level at or below which a charge on command is sent
	 * while the system is not charging.
	 * 
	 * @param minPercent
	 *            The battery fraction (0.0 to 1.0) of the lower threshold.
	 */
	public void setMinPercent(final double minPercent) {
		this.mainHandler.post(new Runnable() {

			@Override
			public void run() {
				RapidDocDevice.this.minPercent = minPercent;
			}

		});
	}

	/**
	 * Sets the volume of the platform.
	 * 
	 * @param percent
	 *            A percentage value from 0.0 (inclusive) to 1.0 (inclusive).
	 *            Values outside of this range will be bounded accordingly.
	 */
	public void setVolume(final double percent) {
		this.mainHandler.post(new Runnable() {
			public void run() {
				AudioManager audioManager = (AudioManager) context
						.getSystemService(Context.AUDIO_SERVICE);
				// Get the maximum volume of the music stream.
				int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				double newPercent = percent;
				double percentWithMax = 1.0;
				// The percentage is clamped to the range 0 to 1; for example, 1.4 becomes 1.0 and
				// -0.2 becomes 0.
				if (newPercent < 0) {
					newPercent = 0;
				} else if (newPercent > percentWithMax) {
					newPercent = percentWithMax;
				}

				// global volume for the audio class
				volume = newPercent;

				// adjust the audio if the rapidDoc device is not being used
				if (useAudio) {
					// The fraction is scaled to the stream's steps and truncated; for example, 0.5
					// with a maximum of 15 gives step 7.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
							(int) (maxVolume * volume), 0);
				}
			}
		});
	}
}
