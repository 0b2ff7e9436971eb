package com.cyroria.kioware.client.mobile.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The device page objects as BrowserMain creates them and the page sees them, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest
{
	static void idle(int tenths)
	{
		for (int i = 0; i < tenths; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try { Thread.sleep(10); } catch (InterruptedException e) { return; }
		}
	}

	static Object page(BrowserMain bm, String name)
	{
		Object o = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getJavascriptInterface(name);
		assertNotNull(name, o);
		return o;
	}

	static android.hardware.usb.UsbDevice usb(String name, int vendor, int product, String productName)
	{
		return new android.hardware.usb.UsbDevice.Builder(name, vendor, product, 0, 0, 0, "maker", productName, "1.0",
				new android.hardware.usb.UsbConfiguration[0], "SN1", false, false, false, false, false)
				.build(new android.hardware.usb.IUsbSerialReader.Default());
	}

	static long lastInput(BrowserMain bm)
	{
		idle(5);
		return (Long) org.robolectric.util.ReflectionHelpers.getField(bm, "timeLastInput");
	}

	/** The user is present and the kiosk took an input after the given time. */
	static void assertPresentSince(BrowserMain bm, long before)
	{
		assertTrue(bm.getUserPresent());
		assertTrue(lastInput(bm) > before);
	}

	/** Lets the page the browser shows script the app (the scripting ACL as the kiosk ships it allows it). */
	static BrowserMain startWithPage()
	{
		BrowserMain bm = KioskBoot.start();
		bm.mainBrowserController.getTopKWBrowser().loadUrl("http://127.0.0.1/page.html");
		return bm;
	}

	// Every device page object is handed to the page under its name.
	@Test
	public void devicePageObjectsAreRegistered()
	{
		BrowserMain bm = startWithPage();
		for (String name : new String[] { "KioWareACSACR", "KioWareNFCBase", "KioWareMifareClassic", "KioWareMagTekuDynamo",
				"KioWareBluetooth", "OPNBTSPP", "KioRawSerialDevice", "KioGPIOBoard", "KioArduinoIoTController", "KioOmronD6T",
				"KioNotbox", "KioWattbox", "StarPrinter", "KWChromecast", "RapidDoc", "KWCamera", "KWWedge" })
			page(bm, name);
	}

	// The ACR122U on USB answers the page, and a card placed on it marks the user present; the page reads the
	// card's type.
	@Test
	public void acsReaderAnswersThePageAndACardMarksTheUserPresent()
	{
		BrowserMain bm = startWithPage();
		shadowOf((android.hardware.usb.UsbManager) bm.getSystemService(android.content.Context.USB_SERVICE))
				.addOrUpdateUsbDevice(usb("/dev/bus/usb/001/002", 0x072F, 0x2200, "ACR122U PICC Interface"), true);
		JavaScriptACSACR122U acs = (JavaScriptACSACR122U) page(bm, "KioWareACSACR");
		assertTrue(acs.isDeviceAttached());
		assertTrue(acs.openDevice());
		assertEquals("ACR122U PICC Interface", acs.getReaderName());
		long before = lastInput(bm);
		com.acs.smartcard.Reader.placeCard(new com.acs.smartcard.Reader.Card(new byte[] { 1, 2, 3, 4 }));
		idle(5);
		assertPresentSince(bm, before);
		assertEquals("01020304", acs.getUIDString());
		assertTrue(acs.loadAuthKeyA("[255,255,255,255,255,255]"));
		assertTrue(acs.authenticateBlockWithKeyA(4));
		assertTrue(acs.writeBlock(4, "[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,255]"));
		assertEquals("[1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,255]", acs.readBlock(4, 16));
		assertEquals("Mifare 1K", acs.getTagTypeName());
		// an ISO 14443-4 card: one historical byte in its ATR, a type the reader does not name
		com.acs.smartcard.Reader.Card iso = new com.acs.smartcard.Reader.Card(new byte[] { 5, 6, 7, 8 });
		iso.historical = new byte[] { (byte) 0x80 };
		com.acs.smartcard.Reader.placeCard(iso);
		assertEquals("Unknown", acs.getTagTypeName());
		com.acs.smartcard.Reader.placeCard(null);
	}

	// A card swiped through the uDynamo reaches the page once, and marks the user present.
	@Test
	public void magTekSwipeReachesThePageOnce()
	{
		BrowserMain bm = startWithPage();
		bm.getMainAppSettings().setMagTekDeviceType(1);
		JavaScriptMagTekuDynamo mt = (JavaScriptMagTekuDynamo) page(bm, "KioWareMagTekuDynamo");
		assertTrue(mt.openDevice());
		idle(2);
		assertTrue(mt.isDeviceConnected());
		long before = lastInput(bm);
		com.magtek.mobile.android.mtlib.MTSCRA.swipe("%B4111111111111111^DOE/JOHN^2512101?", ";4111111111111111=2512101?", "");
		idle(5);
		assertPresentSince(bm, before);
		String data = mt.getSwipeData();
		assertTrue(data, data.contains("DOE/JOHN"));
		assertEquals(null, mt.getSwipeData());
		mt.closeDevice();
	}

	// The page builds printer commands, sends them to the printer named by its alias and reads its status.
	@Test
	public void starPrinterPrintsWhatThePageSends()
	{
		com.starmicronics.stario.StarIOPort.Printer printer = new com.starmicronics.stario.StarIOPort.Printer("TSP143");
		com.starmicronics.stario.StarIOPort.attach("TCP:127.0.0.1", printer);
		BrowserMain bm = startWithPage();
		com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter entry = new com.cyroria.kioware.client.mobile.app.config.ui.models.StarPrinter();
		entry.setAlias("receipt");
		entry.setConnectionPath("TCP:127.0.0.1");
		bm.getMainAppSettings().getStarPrinterList().add(entry);
		JavaScriptStarPrinter star = (JavaScriptStarPrinter) page(bm, "StarPrinter");
		String cut = star.getCutCommand();
		int n = new com.google.gson.Gson().fromJson(cut, int[].class).length;
		assertTrue(star.send_commands("receipt", n, cut));
		assertEquals(n, printer.received.size());
		printer.status.coverOpen = true;
		assertTrue(star.getStatus("receipt"), star.getStatus("receipt").contains("\"coverOpen\":true"));
		assertEquals(null, star.getStatus("kitchen"));
		com.starmicronics.stario.StarIOPort.attach("TCP:127.0.0.1", null);
	}
	// A tag the NFC adapter dispatches to the kiosk reaches the page and marks the user present.
	@Test
	public void nfcTagReachesThePage()
	{
		org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		BrowserMain bm = startWithPage();
		JavaScriptNFCBase nfc = (JavaScriptNFCBase) page(bm, "KioWareNFCBase");
		assertEquals(null, nfc.getTagIdString());
		android.os.Bundle nfcA = new android.os.Bundle();
		nfcA.putShort("sak", (short) 0x08);
		nfcA.putByteArray("atqa", new byte[] { 4, 0 });
		android.nfc.Tag tag = android.nfc.Tag.createMockTag(new byte[] { 4, 0x11, 0x22, 0x33 },
				new int[] { android.nfc.tech.TagTechnology.NFC_A }, new android.os.Bundle[] { nfcA }, 1L);
		Intent discovered = new Intent(android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(android.nfc.NfcAdapter.EXTRA_TAG, tag)
				.putExtra(android.nfc.NfcAdapter.EXTRA_ID, tag.getId());
		long before = lastInput(bm);
		idle(1);
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(bm, "onNewIntent",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, discovered));
		String id = nfc.getTagIdString();
		assertTrue(id, id.equalsIgnoreCase("04112233"));
		assertPresentSince(bm, before);
		assertTrue(nfc.getTagTech(id), nfc.getTagTech(id).contains("NfcA"));
	}

	// The page connects to a configured SPP device by its alias, sends bytes and reads what the device sent.
	@Test
	public void bluetoothDeviceTalksToThePageByAlias() throws Exception
	{
		BrowserMain bm = startWithPage();
		com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo info =
				new com.cyroria.kioware.client.mobile.app.config.ui.models.BluetoothDeviceInfo();
		info.setAlias("scale");
		info.setAddress("00:11:22:33:44:55");
		info.setSecureComm(true);
		bm.getMainAppSettings().getBluetoothDevices().add(info);
		JavaScriptBluetooth bt = (JavaScriptBluetooth) page(bm, "KioWareBluetooth");
		assertTrue(bt.connect("scale"));
		for (int i = 0; i < 50 && !bt.isConnected("scale"); i++)
			idle(1);
		assertTrue(bt.isConnected("scale"));
		Object btDevice = ((java.util.concurrent.atomic.AtomicReference<?>) org.robolectric.util.ReflectionHelpers
				.getStaticField(JavaScriptBluetooth.class, "gBTDevice")).get();
		Object socket = org.robolectric.util.ReflectionHelpers.getField(((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers
				.getField(btDevice, "devices")).get("00:11:22:33:44:55"), "socket");
		org.robolectric.shadows.ShadowBluetoothSocket device = shadowOf((android.bluetooth.BluetoothSocket) socket);
		assertTrue(bt.sendBytes("scale", "[87,10]"));
		byte[] sent = new byte[2];
		assertEquals(2, device.getOutputStreamSink().read(sent));
		assertEquals(87, sent[0]);
		device.getInputStreamFeeder().write(new byte[] { 0x31, (byte) 0xF0 });
		device.getInputStreamFeeder().flush();
		String got = null;
		for (int i = 0; i < 50 && (got == null || got.equals("[]")); i++)
		{
			Thread.sleep(20);
			got = bt.getBytes("scale");
		}
		assertEquals("[49,240]", got);
		bt.close("scale");
	}

	/** Saves the settings file the kiosk loads at its start, as the configuration tool does. */
	static com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings settings()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigToolHost.openJavaBaseAsArt();
		KioskBoot.grantDevice();
		return new com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings(RuntimeEnvironment.getApplication());
	}

	static String waitForScript(BrowserMain bm, String script)
	{
		String last = null;
		for (int i = 0; i < 100 && !script.equals(last); i++)
		{
			idle(1);
			last = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastEvaluatedJavascript();
		}
		return last;
	}

	// The Wattbox named in the settings reports its status and switches outlets for the page; a voltage rise
	// at the box runs the auto action's script.
	@Test
	public void wattboxAnswersThePageAndItsAutoActionFires() throws Exception
	{
		try (standin.BoxServer box = new standin.BoxServer(0))
		{
			com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
			s.setWattboxEnabled(true);
			s.setWattboxIP("127.0.0.1:" + box.getPort());
			s.setWattboxUserName(box.wattbox.user);
			s.setWattboxPassword(box.wattbox.password);
			com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction action =
					new com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction();
			action.setMinValue(125);
			action.setType(1);
			action.setScript("surge()");
			s.setWattboxActions(new java.util.ArrayList<>(java.util.Collections.singletonList(action)));
			assertTrue(s.saveToFile());
			BrowserMain bm = startWithPage();
			JavaScriptWattbox wb = (JavaScriptWattbox) page(bm, "KioWattbox");
			assertTrue(wb.isWattboxEnabled());
			String status = null;
			for (int i = 0; i < 50 && (status == null || !status.contains("ST000001")); i++)
			{
				idle(1);
				status = wb.getStatus();
			}
			assertTrue(status, status.contains("ST000001"));
			assertTrue(wb.sendControlCommand(3, 0));
			for (int i = 0; i < 50 && box.wattbox.outletStatuses[2] != 0; i++)
				idle(1);
			assertEquals(0, box.wattbox.outletStatuses[2]);
			box.wattbox.voltage = 1300;
			assertEquals("surge()", waitForScript(bm, "surge()"));
		}
	}

	// A Wattbox that takes the poll's connection but doesn't answer holds up only the poll: its status is read at once.
	@Test
	public void wattboxThatStopsAnsweringLeavesItsStatusReadable() throws Exception
	{
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1")))
		{
			com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox wattbox =
					new com.cyroria.kioware.client.mobile.deviceSupport.devices.Wattbox.Wattbox();
			wattbox.setIp("127.0.0.1:" + silent.getLocalPort());
			wattbox.setAuthorization("wattbox", "wattbox");
			// a poll that came before the address waits for the clock
			idle(1);
			silent.setSoTimeout(5000);
			try (java.net.Socket poll = silent.accept())
			{
				long start = System.currentTimeMillis();
				wattbox.getStatus();
				assertTrue(System.currentTimeMillis() - start < 2000);
			}
			wattbox.close();
		}
	}

	// The Notbox named in the settings is fed and driven by the page; a current rise at the box runs the auto
	// action's script.
	@Test
	public void notboxAnswersThePageAndItsAutoActionFires() throws Exception
	{
		try (standin.BoxServer box = new standin.BoxServer(0))
		{
			com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
			java.nio.file.Files.write(new java.io.File(Utils.getStorageDir(), "psqa.txt").toPath(),
					"{\"notbox\":1451}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
			s.setNotboxEnabled(true);
			s.setNotboxUrl("http://127.0.0.1:" + box.getPort() + "/");
			s.setNotboxWatchdogInterval(60);
			com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction action =
					new com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction();
			action.setMinValue(100);
			action.setType(1);
			action.setScript("load()");
			s.setNotboxAutoActions(new java.util.ArrayList<>(java.util.Collections.singletonList(action)));
			assertTrue(s.saveToFile());
			BrowserMain bm = startWithPage();
			JavaScriptNotbox nb = (JavaScriptNotbox) page(bm, "KioNotbox");
			assertTrue(nb.isNotboxEnabled());
			for (int i = 0; i < 50 && box.notbox.watchdogInterval != 60; i++)
				idle(1);
			assertEquals(60, box.notbox.watchdogInterval);
			nb.relayControl(1, 1);
			for (int i = 0; i < 50 && box.notbox.relays[1] != 1; i++)
				idle(1);
			assertEquals(1, box.notbox.relays[1]);
			String status = nb.getStatus();
			assertTrue(status, status.contains("NB-0001"));
			box.notbox.current = 500;
			assertEquals("load()", waitForScript(bm, "load()"));
		}
	}

	/** The Numato board's firmware behind the USB connection: ShadowUsbDeviceConnection only records what is sent. */
	@org.robolectric.annotation.Implements(android.hardware.usb.UsbDeviceConnection.class)
	public static class NumatoBoard extends org.robolectric.shadows.ShadowUsbDeviceConnection
	{
		static volatile long pins;
		private final StringBuilder reply = new StringBuilder();

		@org.robolectric.annotation.Implementation
		protected int bulkTransfer(android.hardware.usb.UsbEndpoint ep, byte[] buffer, int offset, int length, int timeout)
		{
			synchronized (reply)
			{
				if (ep.getDirection() == android.hardware.usb.UsbConstants.USB_DIR_IN)
				{
					byte[] out = reply.toString().getBytes();
					reply.setLength(0);
					System.arraycopy(out, 0, buffer, offset, out.length);
					return out.length == 0 ? -1 : out.length;
				}
				String cmd = new String(buffer, offset, length).trim();
				String[] w = cmd.split(" ");
				String answer = "";
				if (cmd.equals("gpio readall"))
					answer = String.format("%08x", pins);
				else if (w[0].equals("gpio") && (w[1].equals("set") || w[1].equals("clear")))
					pins = w[1].equals("set") ? pins | 1L << Character.digit(w[2].charAt(0), 32) : pins & ~(1L << Character.digit(w[2].charAt(0), 32));
				else if (w[0].equals("gpio") && w[1].equals("writeall"))
					pins = Long.parseLong(w[2], 16);
				else if (w[0].equals("adc"))
					answer = "512";
				reply.append(cmd).append("\n\r").append(answer).append(answer.isEmpty() ? "" : "\n\r").append(">");
				return length;
			}
		}

		@org.robolectric.annotation.Implementation
		protected int bulkTransfer(android.hardware.usb.UsbEndpoint ep, byte[] buffer, int length, int timeout)
		{
			return bulkTransfer(ep, buffer, 0, length, timeout);
		}
	}

	/** A USB device with one interface holding a bulk IN and a bulk OUT endpoint. */
	static android.hardware.usb.UsbDevice bulkUsb(int vendor, int product)
	{
		android.hardware.usb.UsbInterface intf = new android.hardware.usb.UsbInterface(0, 0, "data", 10, 0, 0);
		intf.setEndpoints(new android.os.Parcelable[] { new android.hardware.usb.UsbEndpoint(0x81, 2, 64, 0),
				new android.hardware.usb.UsbEndpoint(0x02, 2, 64, 0) });
		android.hardware.usb.UsbConfiguration config = new android.hardware.usb.UsbConfiguration(1, "c", 0, 50);
		config.setInterfaces(new android.os.Parcelable[] { intf });
		return new android.hardware.usb.UsbDevice.Builder("/dev/bus/usb/001/003", vendor, product, 2, 0, 0, "maker", "board", "1.0",
				new android.hardware.usb.UsbConfiguration[] { config }, "SN2", false, false, false, false, false)
				.build(new android.hardware.usb.IUsbSerialReader.Default());
	}

	// The Numato board on USB sets and reads pins for the page, and a pin rising at the board runs the auto
	// action's script.
	@Test
	@org.robolectric.annotation.Config(shadows = NumatoBoard.class)
	public void numatoGpioAnswersThePageAndItsAutoActionFires() throws Exception
	{
		NumatoBoard.pins = 0;
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setNumatoEnabled(true);
		com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction action =
				new com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction();
		action.setPin(3);
		action.setTrigType(0);
		action.setDigTrig(1);
		action.setType(1);
		action.setScript("pressed()");
		s.setNumatoActions(new java.util.ArrayList<>(java.util.Collections.singletonList(action)));
		assertTrue(s.saveToFile());
		shadowOf((android.hardware.usb.UsbManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE))
				.addOrUpdateUsbDevice(bulkUsb(0x2A19, 0x0802), true);
		BrowserMain bm = startWithPage();
		JavaScriptGPIOBoard gpio = (JavaScriptGPIOBoard) page(bm, "KioGPIOBoard");
		int numato = JavaScriptGPIOBoard.GPIOType.NUMATO.flag;
		for (int i = 0; i < 50 && !gpio.isOpen(numato); i++)
			idle(1);
		assertTrue(gpio.isOpen(numato));
		assertTrue(gpio.setPortState(5, true, numato));
		assertEquals(1L << 5, NumatoBoard.pins & 1L << 5);
		assertEquals(512, gpio.readVoltage(2, numato));
		NumatoBoard.pins |= 1L << 3;
		assertEquals("pressed()", waitForScript(bm, "pressed()"));
		assertTrue(gpio.getPortState(3, numato));
	}

	// With the proximity sensor as the presence device, a body coming near the kiosk marks the user present.
	@Test
	public void proximitySensorMarksTheUserPresent()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setUserPresenceType(1);
		s.setProximitySensitivity(3);
		assertTrue(s.saveToFile());
		android.hardware.Sensor sensor = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
		shadowOf(sensor).setMaximumRange(10f);
		android.hardware.SensorManager sm = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(sensor);
		BrowserMain bm = startWithPage();
		shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 10f }).build());
		idle(10);
		long before = lastInput(bm);
		shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 1f }).build());
		idle(10);
		assertPresentSince(bm, before);
	}

	// A sensor that reports far as its maximum range, with the sensitivity set above that range: a far reading
	// does not mark the user present (the kiosk takes no input from it).
	@Test
	public void proximitySensorFarAtItsMaximumRangeTakesNoInput()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setUserPresenceType(1);
		s.setProximitySensitivity(8);
		assertTrue(s.saveToFile());
		android.hardware.Sensor sensor = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
		shadowOf(sensor).setMaximumRange(5f);
		android.hardware.SensorManager sm = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(sensor);
		BrowserMain bm = startWithPage();
		long before = lastInput(bm);
		shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 5f }).build());
		idle(10);
		assertEquals(before, lastInput(bm));
	}

	static boolean heartbeatHas(com.cyroria.standin.KwsStandIn server, String text)
	{
		for (com.cyroria.standin.KwsStandIn.Received r : server.received)
			if (r.call.contains("AddDeviceInformation") && r.body.contains(text))
				return true;
		return false;
	}

	// The Wattbox is a monitored device: with each heartbeat the kiosk sends its server the device and its readings.
	@Test
	public void monitoredWattboxAppearsInTheHeartbeat() throws Exception
	{
		try (standin.BoxServer box = new standin.BoxServer(0); com.cyroria.standin.KwsStandIn server = new com.cyroria.standin.KwsStandIn(false))
		{
			com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
			s.setServerUrl(server.url());
			s.setHeartbeatsEnabled(true);
			s.setServerCommandsEnabled(true);
			s.setPushCommEnabled(true);
			s.setWattboxEnabled(true);
			s.setWattboxIP("127.0.0.1:" + box.getPort());
			s.setWattboxUserName(box.wattbox.user);
			s.setWattboxPassword(box.wattbox.password);
			assertTrue(s.saveToFile());
			BrowserMain bm = startWithPage();
			try
			{
				ServerLinkStartTest.waitFor(() -> server.count("AddHeartbeat") > 0 && server.hubClients() > 0);
				ServerLinkStartTest.waitFor(() -> ((JavaScriptWattbox) page(bm, "KioWattbox")).getStatus().contains("ST000001"));
				server.queueCommand(6);
				server.pushCommandCheck();
				ServerLinkStartTest.waitFor(() -> heartbeatHas(server, "ST000001"));
				assertTrue(heartbeatHas(server, "\"DeviceName\":\"Wattbox\""));
			}
			finally
			{
				bm.serverCommunication.shutdown();
			}
		}
	}

	// The OPN scanner named in the settings connects over Bluetooth; a scanned code reaches the page and marks the
	// user present.
	@Test
	public void opnScanReachesThePage() throws Exception
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setOpnEnabled(true);
		s.setOpnBTAddress("00:11:22:33:44:66");
		s.setOpnSecureBT(true);
		assertTrue(s.saveToFile());
		BrowserMain bm = startWithPage();
		// the scanner is paired with the kiosk, and the socket the shadow hands out is bound to it
		android.bluetooth.BluetoothDevice scanner = ((android.bluetooth.BluetoothManager) bm.getSystemService(
				android.content.Context.BLUETOOTH_SERVICE)).getAdapter().getRemoteDevice("00:11:22:33:44:66");
		shadowOf(scanner).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
		org.robolectric.util.ReflectionHelpers.setField(scanner.createRfcommSocketToServiceRecord(
				java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")), "mDevice", scanner);
		JavaScriptOPN2002 opn = (JavaScriptOPN2002) page(bm, "OPNBTSPP");
		assertTrue(opn.connect());
		for (int i = 0; i < 50 && !opn.isConnected(); i++)
			idle(1);
		assertTrue(opn.isConnected());
		Object device = ((java.util.concurrent.atomic.AtomicReference<?>) org.robolectric.util.ReflectionHelpers
				.getStaticField(JavaScriptOPN2002.class, "gOPN")).get();
		org.robolectric.shadows.ShadowBluetoothSocket socket = shadowOf((android.bluetooth.BluetoothSocket)
				org.robolectric.util.ReflectionHelpers.getField(device, "socket"));
		long before = lastInput(bm);
		socket.getInputStreamFeeder().write("4006381333931\r".getBytes());
		socket.getInputStreamFeeder().flush();
		String got = "[]";
		for (int i = 0; i < 50 && got.equals("[]"); i++)
		{
			idle(1);
			got = opn.getASCII();
		}
		assertTrue(got, got.contains("4006381333931"));
		assertPresentSince(bm, before);
		opn.close();
	}

	/** A serial adapter with its TX wired to its RX: what the kiosk sends comes back; it keeps the line coding set. */
	@org.robolectric.annotation.Implements(android.hardware.usb.UsbDeviceConnection.class)
	public static class LoopbackSerial extends org.robolectric.shadows.ShadowUsbDeviceConnection
	{
		static final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
		static volatile byte[] lineCoding;

		@org.robolectric.annotation.Implementation
		protected int bulkTransfer(android.hardware.usb.UsbEndpoint ep, byte[] buffer, int length, int timeout)
		{
			synchronized (line)
			{
				if (ep.getDirection() == android.hardware.usb.UsbConstants.USB_DIR_OUT)
				{
					line.write(buffer, 0, length);
					return length;
				}
				byte[] got = line.toByteArray();
				line.reset();
				int n = Math.min(got.length, length);
				System.arraycopy(got, 0, buffer, 0, n);
				line.write(got, n, got.length - n);
				return n == 0 ? -1 : n;
			}
		}

		@org.robolectric.annotation.Implementation
		protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout)
		{
			if (request == 0x20)
				lineCoding = java.util.Arrays.copyOf(buffer, length);
			return length;
		}
	}

	// The page opens the USB serial device named by its alias at its line settings, writes to it and reads what
	// came back.
	@Test
	@org.robolectric.annotation.Config(shadows = LoopbackSerial.class)
	public void rawSerialDeviceTalksToThePageByAlias()
	{
		BrowserMain bm = startWithPage();
		shadowOf((android.hardware.usb.UsbManager) bm.getSystemService(android.content.Context.USB_SERVICE))
				.addOrUpdateUsbDevice(bulkUsb(0x067B, 0x2303), true);
		com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo info =
				new com.cyroria.kioware.client.mobile.app.config.ui.models.UsbDeviceInfo();
		info.setAlias("meter");
		info.setVendorId(0x067B);
		info.setProductId(0x2303);
		bm.getMainAppSettings().getGenericUsbDevices().add(info);
		JavaScriptGenericUsb serial = (JavaScriptGenericUsb) page(bm, "KioRawSerialDevice");
		assertTrue(serial.open("meter", 9600, true, 0, 8, 1));
		assertEquals("try{if(typeof window.onRawSerialDeviceOpened=='function'){window.onRawSerialDeviceOpened('meter');}}catch(err){}",
				waitForScript(bm, "try{if(typeof window.onRawSerialDeviceOpened=='function'){window.onRawSerialDeviceOpened('meter');}}catch(err){}"));
		assertTrue(serial.isOpen("meter"));
		assertEquals(9600, (LoopbackSerial.lineCoding[0] & 0xFF) | (LoopbackSerial.lineCoding[1] & 0xFF) << 8);
		assertEquals(5, serial.writeStringAsUtf8("meter", "READ\r"));
		assertEquals("READ\r", serial.readStringAsUtf8("meter"));
		assertEquals(3, serial.writeHex("meter", "01FF7E"));
		assertEquals("01FF7E", serial.readHex("meter").toUpperCase());
		serial.close("meter");
		assertTrue(!serial.isOpen("meter"));
	}

	/** The Arduino board's GPIO firmware behind the USB connection, with an Omron D6T sensor on its I2C bus. */
	@org.robolectric.annotation.Implements(android.hardware.usb.UsbDeviceConnection.class)
	public static class ArduinoBoard extends org.robolectric.shadows.ShadowUsbDeviceConnection
	{
		static volatile long pins;
		private final java.io.ByteArrayOutputStream reply = new java.io.ByteArrayOutputStream();

		/** The D6T's 35-byte frame: PTAT 25.0 C, pixel k at 20.k C, then the PEC over the bus transfer. */
		static byte[] omronFrame()
		{
			byte[] f = new byte[35];
			f[0] = (byte) 250;
			for (int k = 0; k < 16; k++)
				f[2 + 2 * k] = (byte) (200 + k);
			int crc = 0;
			for (int b : new int[] { 0x14, 0x4C, 0x15 })
				crc = crc8(crc ^ b);
			for (int i = 0; i < 34; i++)
				crc = crc8(crc ^ (f[i] & 0xFF));
			f[34] = (byte) crc;
			return f;
		}

		static int crc8(int v)
		{
			for (int i = 0; i < 8; i++)
				v = (v & 0x80) != 0 ? (v << 1 ^ 0x07) & 0xFF : v << 1 & 0xFF;
			return v;
		}

		@org.robolectric.annotation.Implementation
		protected int bulkTransfer(android.hardware.usb.UsbEndpoint ep, byte[] buffer, int length, int timeout)
		{
			synchronized (reply)
			{
				if (ep.getDirection() == android.hardware.usb.UsbConstants.USB_DIR_IN)
				{
					byte[] out = reply.toByteArray();
					reply.reset();
					System.arraycopy(out, 0, buffer, 0, out.length);
					return out.length == 0 ? -1 : out.length;
				}
				if (length < 4 || buffer[0] != 0x1B)
					return length;
				byte[] args = java.util.Arrays.copyOfRange(buffer, 3, 3 + buffer[2]);
				byte[] answer = { 0 };
				switch (buffer[1])
				{
					case 0x01: answer = "KioWare GPIO Mega 1.2".getBytes(); break;
					case 0x02: answer = new byte[8]; for (int i = 0; i < 8; i++) answer[i] = (byte) (pins >>> 8 * i); break;
					case 0x03: pins = 0; for (int i = 0; i < 8; i++) pins |= (args[i] & 0xFFL) << 8 * i; break;
					case 0x05: pins = args[1] != 0 ? pins | 1L << args[0] : pins & ~(1L << args[0]); break;
					case 0x0A: if (args[0] == 0x0A && args[1] == 0x4C) answer = java.util.Arrays.copyOf(omronFrame(), args[2]); break;
				}
				byte[] frame = new byte[answer.length + 4];
				frame[0] = 0x1B;
				frame[1] = buffer[1];
				frame[2] = (byte) answer.length;
				System.arraycopy(answer, 0, frame, 3, answer.length);
				for (int i = 0; i < frame.length - 1; i++)
					frame[frame.length - 1] ^= frame[i];
				reply.write(frame, 0, frame.length);
				return length;
			}
		}
	}

	/** Starts the kiosk with the Arduino board on USB, enabled as the shop's protected setting allows. */
	static BrowserMain startWithArduino() throws Exception
	{
		ArduinoBoard.pins = 0;
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		java.nio.file.Files.write(new java.io.File(Utils.getStorageDir(), "psqa.txt").toPath(),
				"{\"arduinoGpio\":6354}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		s.setArduinoEnabled(true);
		assertTrue(s.saveToFile());
		shadowOf((android.hardware.usb.UsbManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE))
				.addOrUpdateUsbDevice(bulkUsb(0x2341, 0x0042), true);
		BrowserMain bm = startWithPage();
		JavaScriptGPIOBoard gpio = (JavaScriptGPIOBoard) page(bm, "KioGPIOBoard");
		for (int i = 0; i < 50 && !gpio.isOpen(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag); i++)
			idle(1);
		assertTrue(gpio.isOpen(JavaScriptGPIOBoard.GPIOType.ARDUINO.flag));
		return bm;
	}

	// The page sends the Arduino board a raw command and gets its answer; pins set through KioGPIOBoard reach it.
	@Test
	@org.robolectric.annotation.Config(shadows = ArduinoBoard.class)
	public void arduinoAnswersThePage() throws Exception
	{
		BrowserMain bm = startWithArduino();
		JavaScriptArduinoGPIO arduino = (JavaScriptArduinoGPIO) page(bm, "KioArduinoIoTController");
		String[] info = new com.google.gson.Gson().fromJson(arduino.cmdHex("[\"01\"]"), String[].class);
		StringBuilder text = new StringBuilder();
		for (int i = 1; i < info.length; i++)
			text.append((char) Integer.parseInt(info[i], 16));
		assertEquals("0", info[0]);
		assertEquals("KioWare GPIO Mega 1.2", text.toString());
		JavaScriptGPIOBoard gpio = (JavaScriptGPIOBoard) page(bm, "KioGPIOBoard");
		assertTrue(gpio.setPortState(7, true, JavaScriptGPIOBoard.GPIOType.ARDUINO.flag));
		assertEquals(1L << 7, ArduinoBoard.pins);
	}

	// The page's raw command may carry bytes from 80 to FF, and reply bytes from 80 to FF reach the page as those bytes.
	@Test
	@org.robolectric.annotation.Config(shadows = ArduinoBoard.class)
	public void arduinoCarriesBytesAbove7F() throws Exception
	{
		BrowserMain bm = startWithArduino();
		JavaScriptArduinoGPIO arduino = (JavaScriptArduinoGPIO) page(bm, "KioArduinoIoTController");
		assertEquals("[\"0\",\"0\"]", arduino.cmdHex("[\"03\",\"80\",\"00\",\"00\",\"00\",\"00\",\"00\",\"00\",\"FF\"]"));
		assertEquals(0xFF00000000000080L, ArduinoBoard.pins);
		assertEquals("[\"0\",\"80\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"ff\"]", arduino.cmdHex("[\"02\"]"));
	}

	// The Omron thermal sensor on the board's I2C bus gives the page its reference temperature and heat map.
	@Test
	@org.robolectric.annotation.Config(shadows = ArduinoBoard.class)
	public void omronSensorReadsThroughTheBoard() throws Exception
	{
		BrowserMain bm = startWithArduino();
		String data = ((JavaScriptOmronD6T) page(bm, "KioOmronD6T")).readData("C");
		assertTrue(data, data.contains("\"refTemp\":25.0"));
		assertTrue(data, data.contains("[20.3,20.2,20.1,20.0]"));
		assertTrue(data, data.contains("\"crcErr\":false"));
	}

	// The Chromecast named in the settings is found on the network; the page's messages reach the receiver app
	// and the receiver's messages reach the page; a Chromecast slow to connect is connected too.
	@Test
	public void chromecastCarriesMessagesBothWays()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		String appId = RuntimeEnvironment.getApplication().getString(AppResources.string.chromecast_app_id);
		com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast entry = new com.cyroria.kioware.client.mobile.app.config.ui.models.Chromecast();
		entry.setId("lobby-tv");
		entry.setName("Lobby TV");
		s.setChromecastEnabled(true);
		s.setChromecastAppID(appId);
		s.setChromecastNamespace("urn:x-cast:com.cyroria.kioware");
		s.setChromecastList(new java.util.ArrayList<>(java.util.Collections.singletonList(entry)));
		assertTrue(s.saveToFile());
		com.google.android.gms.cast.CastDevice tv = new com.google.android.gms.cast.CastDevice("lobby-tv", "Lobby TV");
		androidx.mediarouter.media.MediaRouter.RouteInfo route = new androidx.mediarouter.media.MediaRouter.RouteInfo("route1", "Lobby TV",
				java.util.Collections.singletonList(com.google.android.gms.cast.CastMediaControlIntent.categoryForCast(appId)), tv.toBundle());
		androidx.mediarouter.media.MediaRouter.addRoute(route);
		try
		{
			BrowserMain bm = startWithPage();
			JavaScriptKWChromecast cast = (JavaScriptKWChromecast) page(bm, "KWChromecast");
			String sent = null;
			for (int i = 0; i < 100 && sent == null; i++)
			{
				idle(1);
				sent = cast.sendMessage("lobby-tv", "hello");
			}
			assertEquals("[\"lobby-tv\"]", cast.getDeviceIds());
			assertEquals(java.util.Collections.singletonList("urn:x-cast:com.cyroria.kioware|{\"data\":\"hello\"}"), tv.received);
			idle(2);
			assertEquals("[\"" + sent + "\"]", cast.getSuccessfulMessages("lobby-tv"));
			tv.sendToSender("urn:x-cast:com.cyroria.kioware", "{\"data\":\"ready\"}");
			String got = cast.getMessages("lobby-tv");
			assertTrue(got, got.contains("ready"));
			// the TV goes and comes back, now taking longer to connect than the kiosk's one-second look for devices
			androidx.mediarouter.media.MediaRouter.removeRoute(route);
			assertEquals("[]", cast.getDeviceIds());
			tv.connectMillis = 1500;
			androidx.mediarouter.media.MediaRouter.addRoute(route);
			sent = null;
			for (int i = 0; i < 100 && sent == null; i++)
			{
				idle(1);
				sent = cast.sendMessage("lobby-tv", "again");
			}
			assertEquals("[\"lobby-tv\"]", cast.getDeviceIds());
		}
		finally
		{
			androidx.mediarouter.media.MediaRouter.removeRoute(route);
		}
	}

	// The page starts the camera view, a countdown takes the picture, and the page gets the saved photo.
	@Test
	public void cameraTakesAPictureForThePage()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setCameraEnabled(true);
		assertTrue(s.saveToFile());
		android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
		back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
		org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
		BrowserMain bm = startWithPage();
		JavaScriptKWCamera camera = (JavaScriptKWCamera) page(bm, "KWCamera");
		assertEquals(1, camera.getNumberOfCameras());
		camera.start(0, true, false, true, true, 2, false, true);
		idle(6);
		assertTrue(camera.isShowing());
		camera.startCountdown(1);
		String result = null;
		for (int i = 0; i < 50 && (result == null || !result.contains("OnKWCameraCapture")); i++)
		{
			idle(1);
			result = shadowOf(bm.mainBrowserController.getTopKWBrowser()).getLastEvaluatedJavascript();
		}
		java.util.regex.Matcher path = java.util.regex.Pattern.compile("OnKWCameraCapture\\('([^']+\\.jpg)'\\)").matcher(result);
		assertTrue(result, path.find());
		assertTrue(new java.io.File(path.group(1)).isFile());
		assertTrue(!camera.isShowing());
	}

	// What a scanner in keyboard mode types goes to the wedge of its device name, and the page reads the code by
	// the wedge's alias.
	@Test
	public void keyboardWedgeCollectsAScannedCode()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge wedge = new com.cyroria.kioware.client.mobile.app.config.ui.models.KeyboardWedge();
		wedge.setDeviceName("Honeywell Scanner");
		wedge.setAlias("scanner");
		s.setKeyboardWedgeList(new java.util.ArrayList<>(java.util.Collections.singletonList(wedge)));
		assertTrue(s.saveToFile());
		BrowserMain bm = startWithPage();
		android.view.InputDevice scanner = org.robolectric.shadows.InputDeviceBuilder.newBuilder().setId(7).setName("Honeywell Scanner").build();
		JavaScriptKeyboardWedge kwWedge = (JavaScriptKeyboardWedge) page(bm, "KWWedge");
		long t = android.os.SystemClock.uptimeMillis();
		for (int code : new int[] { android.view.KeyEvent.KEYCODE_4, android.view.KeyEvent.KEYCODE_2, android.view.KeyEvent.KEYCODE_ENTER })
			for (int action : new int[] { android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP })
			{
				android.view.KeyEvent key = new android.view.KeyEvent(t, t, action, code, 0, 0, 7, 0);
				((org.robolectric.shadows.ShadowInputEvent) org.robolectric.shadow.api.Shadow.extract(key)).setDevice(scanner);
				bm.dispatchKeyEvent(key);
			}
		assertTrue(kwWedge.hasBuffer("scanner"));
		assertEquals("[\"42\\n\"]", kwWedge.getCodes("scanner"));
		assertEquals("[]", kwWedge.getCodes("Honeywell Scanner"));
		assertEquals(0, kwWedge.getStatus("scanner"));
	}

	/** The audio cable from the headphone jack to the RapidDoc: the first second of tone the kiosk plays into it. */
	@org.robolectric.annotation.Implements(android.media.AudioTrack.class)
	public static class RapidDocCable extends org.robolectric.shadows.ShadowAudioTrack
	{
		static final short[] heard = new short[44100];
		static int count, total;

		@org.robolectric.annotation.Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking)
		{
			synchronized (heard)
			{
				int n = Math.min(size, heard.length - count);
				System.arraycopy(data, offset, heard, count, n);
				count += n;
				total += size;
			}
			return size;
		}
	}

	// With the RapidDoc on the headphone jack, the battery falling to the minimum the page set makes the kiosk
	// play the charge-on tone (2100 Hz) at the volume from the settings.
	@Test
	@org.robolectric.annotation.Config(shadows = RapidDocCable.class)
	public void rapidDocChargesAtThePagesMinimum() throws Exception
	{
		RapidDocCable.count = RapidDocCable.total = 0;
		org.robolectric.shadows.ShadowBuild.setManufacturer("samsung");
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		java.nio.file.Files.write(new java.io.File(Utils.getStorageDir(), "psqa.txt").toPath(),
				"{\"rapidDoc\":3843}".getBytes(java.nio.charset.StandardCharsets.UTF_8));
		s.setRapidDocEnabled(true);
		s.setRapidDocMinBattery(20);
		s.setRapidDocMaxBattery(90);
		s.setRapidDocVolume(60);
		assertTrue(s.saveToFile());
		android.app.Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 25)
				.putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
				.putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
		android.media.AudioManager audio = app.getSystemService(android.media.AudioManager.class);
		shadowOf(audio).setOutputDevices(java.util.Collections.singletonList(org.robolectric.shadows.AudioDeviceInfoBuilder.newBuilder()
				.setType(android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
		BrowserMain bm = startWithPage();
		JavaScriptRapidDoc rapidDoc = (JavaScriptRapidDoc) page(bm, "RapidDoc");
		assertEquals(0.2, rapidDoc.getDefMinBatteryPercent(), 1e-9);
		assertEquals((int) (audio.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC) * 0.6),
				audio.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
		idle(60);
		assertEquals(0, RapidDocCable.count);
		rapidDoc.setMinBatteryPercent(0.3);
		for (int i = 0; i < 100 && RapidDocCable.count < RapidDocCable.heard.length; i++)
			idle(1);
		int rising = 0;
		for (int i = 1; i < RapidDocCable.heard.length; i++)
			if (RapidDocCable.heard[i - 1] < 0 && RapidDocCable.heard[i] >= 0)
				rising++;
		assertEquals(2100, rising, 2);
		// the tone plays out (5 s) before the test ends
		for (int i = 0; i < 100 && RapidDocCable.total < 5 * 44100; i++)
			idle(1);
		idle(1);
	}

	/** Another app on the device, installed under the package name with the given signature and version. */
	static void installApp(String pkg, android.content.pm.Signature signature, int version)
	{
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.signatures = new android.content.pm.Signature[] { signature };
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	// On a Knox device with the Samsung support app, the kiosk starts Knox through the app's service with its
	// Knox settings, and a page's request to stop an app goes through Knox.
	@Test
	public void samsungHelperRunsKnoxThroughTheSupportApp()
	{
		com.samsung.android.knox.EnterpriseDeviceManager.hostApiLevel = 33;
		try
		{
			com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
			s.setKnoxEnabled(true);
			assertTrue(s.saveToFile());
			String pkg = com.cyroria.kioware.client.mobile.app.config.ui.models.PackageIds.sdsAppId;
			installApp(pkg, new android.content.pm.Signature("0a0b"), 1400);
			// the support app's service: Knox answers for a Samsung device in kiosk mode
			final java.util.List<String> calls = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
			final Object knox = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { com.cyroria.kioware.client.mobile.samsung.samsunglibrary.SamsungHelper.class }, (proxy, m, args) -> {
						if (m.getDeclaringClass() == Object.class)
							return m.getName().equals("equals") ? (Object) (proxy == args[0]) : m.getName().equals("hashCode") ? (Object) 7 : "KioWareSamsungSvc";
						calls.add(m.getName() + (m.getName().equals("stopApp") ? " " + args[0] : "")
								+ (m.getName().equals("onStart") ? " " + ((com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxConfig) args[0]).enabled : ""));
						switch (m.getName())
						{
							case "beginInit2":
								((com.cyroria.kioware.client.mobile.samsung.samsunglibrary.IInitCompleteListener) args[1]).onComplete(
										com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxInitResult.getDefault(
												com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung, true));
								return null;
							case "getDeviceMode": return com.cyroria.kioware.client.mobile.samsung.samsunglibrary.DeviceModes.Samsung;
							case "asBinder": return null;
						}
						return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
					});
			android.os.Binder service = new android.os.Binder()
			{
				@Override
				public android.os.IInterface queryLocalInterface(String descriptor)
				{
					return (android.os.IInterface) knox;
				}
			};
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
					new Intent(pkg + ".KioWareSamsungSvc").setClassName(pkg, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.KioWareSamsungSvc"),
					new android.content.ComponentName(pkg, "com.cyroria.kioware.client.mobile.samsung.samsungdevicesupport.KioWareSamsungSvc"), service);
			BrowserMain bm = startWithPage();
			for (int i = 0; i < 50 && !calls.contains("onStart true"); i++)
				idle(1);
			assertTrue(calls.toString(), calls.indexOf("beginInit2") >= 0 && calls.indexOf("beginInit2") < calls.indexOf("onStart true"));
			assertTrue(((JavaScriptUtils) page(bm, "KioWareUtils")).killApp("com.example.game"));
			assertTrue(calls.toString(), calls.contains("stopApp com.example.game"));
		}
		finally
		{
			com.samsung.android.knox.EnterpriseDeviceManager.hostApiLevel = 0;
		}
	}

	/** The system proxy app's service: runs what the kiosk asks as the system would, and keeps the commands. */
	static class SystemProxyService extends com.cyroria.kioware.client.mobile.system.systemproxylibrary.SystemProxy.Stub
	{
		final java.util.List<String> commands = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

		@Override
		public boolean executeShellCommand(String command, int timeout)
		{
			commands.add(command);
			return true;
		}

		@Override
		public boolean executeShellCommandAsync(String command, int timeout, com.cyroria.kioware.client.mobile.system.systemproxylibrary.ShellCallback callback)
				throws android.os.RemoteException
		{
			commands.add(command);
			callback.onCommandComplete(0);
			return true;
		}

		@Override
		public void setAccessibilityServiceEnabled(boolean enable, String packageName, String className)
		{
			commands.add("accessibility " + enable + " " + className);
		}
	}

	// With the system proxy app (signed with the platform key) on the device, the kiosk binds it at start, and a
	// reboot the management server orders is done through it.
	@Test
	public void systemProxyRebootsTheDeviceForTheServer() throws Exception
	{
		try (com.cyroria.standin.KwsStandIn server = new com.cyroria.standin.KwsStandIn(false))
		{
			com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
			s.setServerUrl(server.url());
			s.setHeartbeatsEnabled(true);
			s.setServerCommandsEnabled(true);
			s.setPushCommEnabled(true);
			assertTrue(s.saveToFile());
			String pkg = "com.cyroria.kioware.client.mobile.system.systemproxy";
			installApp("android", new android.content.pm.Signature("0c0d"), 35);
			installApp(pkg, new android.content.pm.Signature("0c0d"), 12);
			SystemProxyService proxy = new SystemProxyService();
			shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
					new Intent().setClassName(pkg, pkg + ".SystemProxy"), new android.content.ComponentName(pkg, pkg + ".SystemProxy"), proxy);
			BrowserMain bm = startWithPage();
			try
			{
				assertTrue(SystemProxyUtils.DEFAULT.isAvailable());
				ServerLinkStartTest.waitFor(() -> server.hubClients() > 0);
				server.queueCommand(3);
				server.pushCommandCheck();
				ServerLinkStartTest.waitFor(() -> proxy.commands.contains("reboot"));
			}
			finally
			{
				bm.serverCommunication.shutdown();
				SystemProxyUtils.DEFAULT.stopService();
			}
		}
	}

}
