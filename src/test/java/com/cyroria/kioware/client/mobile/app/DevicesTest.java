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

	// D1-D15: every device page object is handed to the page under its name.
	@Test
	public void devicePageObjectsAreRegistered()
	{
		BrowserMain bm = KioskBoot.start();
		for (String name : new String[] { "KioWareACSACR", "KioWareNFCBase", "KioWareMifareClassic", "KioWareMagTekuDynamo",
				"KioWareBluetooth", "OPNBTSPP", "KioRawSerialDevice", "KioGPIOBoard", "KioArduinoIoTController", "KioOmronD6T",
				"KioNotbox", "KioWattbox", "StarPrinter", "KWChromecast", "RapidDoc", "KWCamera", "KWWedge" })
			page(bm, name);
	}

	// D1: the ACR122U on USB answers the page, and a card placed on it marks the user present.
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
		com.acs.smartcard.Reader.placeCard(null);
	}

	// D3: a card swiped through the uDynamo reaches the page once, and marks the user present.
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

	// D10: the page builds printer commands, sends them to the printer named by its alias and reads its status.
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
	// D2: a tag the NFC adapter dispatches to the kiosk reaches the page and marks the user present.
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

	// D4: the page connects to a configured SPP device by its alias, sends bytes and reads what the device sent.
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

	// D9: the Wattbox named in the settings reports its status and switches outlets for the page; a voltage rise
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

	// D8: the Notbox named in the settings is fed and driven by the page; a current rise at the box runs the auto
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

	// D7: the Numato board on USB sets and reads pins for the page, and a pin rising at the board runs the auto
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

	// D15: with the proximity sensor as the presence device, a body coming near the kiosk marks the user present.
	@Test
	public void proximitySensorMarksTheUserPresent()
	{
		com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings s = settings();
		s.setUserPresenceType(1);
		s.setProxSonarSensitivity(3);
		s.setProximitySensitivity(3);
		assertTrue(s.saveToFile());
		android.hardware.Sensor sensor = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY);
		shadowOf(sensor).setMaximumRange(10f);
		android.hardware.SensorManager sm = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(sensor);
		BrowserMain bm = KioskBoot.start();
		shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 10f }).build());
		idle(10);
		long before = lastInput(bm);
		shadowOf(sm).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] { 1f }).build());
		idle(10);
		assertPresentSince(bm, before);
	}

	static boolean heartbeatHas(com.cyroria.standin.KwsStandIn server, String text)
	{
		for (com.cyroria.standin.KwsStandIn.Received r : server.received)
			if (r.call.contains("AddDeviceInformation") && r.body.contains(text))
				return true;
		return false;
	}

	// D16: the Wattbox is a monitored device: with each heartbeat the kiosk sends its server the device and its readings.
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
			BrowserMain bm = KioskBoot.start();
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

	// D5: the OPN scanner named in the settings connects over Bluetooth; a scanned code reaches the page and marks the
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
}
