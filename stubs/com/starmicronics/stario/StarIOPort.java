// Stand-in for StarIO's StarIOPort: Star receipt printers reachable under port names ("TCP:host", "BT:name", "USB:..."), kept in this process.
package com.starmicronics.stario;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StarIOPort
{
	/** A printer attached to this machine under a port name: its panel state and the bytes it has printed. */
	public static class Printer
	{
		public final String modelName;
		public final StarPrinterStatus status = new StarPrinterStatus();
		public final ByteArrayOutputStream received = new ByteArrayOutputStream();

		public Printer(String modelName)
		{
			this.modelName = modelName;
		}
	}

	private static final Map<String, Printer> sPrinters = new LinkedHashMap<>();

	private final Printer mPrinter;
	private int mEndTimeout = 10000;

	private StarIOPort(Printer printer)
	{
		mPrinter = printer;
	}

	/** Connects (or with null disconnects) a printer at a port name, as installing one at the kiosk would. */
	public static void attach(String portName, Printer printer)
	{
		synchronized (sPrinters)
		{
			if (printer == null)
				sPrinters.remove(portName.toUpperCase());
			else
				sPrinters.put(portName.toUpperCase(), printer);
		}
	}

	public static StarIOPort getPort(String portName, String portSettings, int timeoutMillis, Context context) throws StarIOPortException
	{
		synchronized (sPrinters)
		{
			Printer p = portName == null ? null : sPrinters.get(portName.toUpperCase());
			if (p == null)
				throw new StarIOPortException("Failed to open port");
			return new StarIOPort(p);
		}
	}

	public static void releasePort(StarIOPort port) throws StarIOPortException
	{
	}

	public static ArrayList<PortInfo> searchPrinter(String target) throws StarIOPortException
	{
		ArrayList<PortInfo> list = new ArrayList<>();
		synchronized (sPrinters)
		{
			for (Map.Entry<String, Printer> e : sPrinters.entrySet())
				if (e.getKey().startsWith(target.toUpperCase()))
					list.add(new PortInfo(e.getKey(), e.getValue().modelName));
		}
		return list;
	}

	public Map<String, String> getFirmwareInformation() throws StarIOPortException
	{
		Map<String, String> info = new LinkedHashMap<>();
		info.put("ModelName", mPrinter.modelName);
		info.put("FirmwareVersion", "1.0");
		return info;
	}

	public StarPrinterStatus retreiveStatus() throws StarIOPortException
	{
		synchronized (mPrinter)
		{
			StarPrinterStatus s = new StarPrinterStatus();
			s.offline = mPrinter.status.offline || mPrinter.status.coverOpen || mPrinter.status.receiptPaperEmpty;
			s.coverOpen = mPrinter.status.coverOpen;
			s.receiptPaperEmpty = mPrinter.status.receiptPaperEmpty;
			s.receiptPaperNearEmptyInner = mPrinter.status.receiptPaperNearEmptyInner;
			s.cutterError = mPrinter.status.cutterError;
			s.rawLength = 7;
			return s;
		}
	}

	public StarPrinterStatus beginCheckedBlock() throws StarIOPortException
	{
		return retreiveStatus();
	}

	public void writePort(byte[] data, int offset, int length) throws StarIOPortException
	{
		synchronized (mPrinter)
		{
			if (retreiveStatus().offline)
				throw new StarIOPortException("Printer is offline");
			mPrinter.received.write(data, offset, length);
		}
	}

	public void setEndCheckedBlockTimeoutMillis(int timeout)
	{
		mEndTimeout = timeout;
	}

	public StarPrinterStatus endCheckedBlock() throws StarIOPortException
	{
		return retreiveStatus();
	}
}
