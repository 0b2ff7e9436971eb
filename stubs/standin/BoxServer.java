// Stand-in for the Notbox watchdog box and the Wattbox power unit: a small HTTP server on 127.0.0.1 answering their requests as the boxes do.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class BoxServer implements AutoCloseable
{
	/** Notbox state; current (mA) is what the box measures, shutdown is the box asking the kiosk to shut down. */
	public static class Notbox
	{
		public String id = "NB-0001", name = "Notbox", hardware = "1.0";
		public volatile int current, failMax = 3, pingStart = 60, pingTO = 25, rel1Del = 5, rel2Del = 5;
		public volatile int watchdogInterval = -1;
		public volatile boolean shutdown;
		public final int[] relays = new int[3];
	}

	/** Wattbox state; voltage/current in tenths as the box reports them, power in watts. */
	public static class Wattbox
	{
		public String user = "wattbox", password = "wattbox";
		public String hostName = "WattBox", hardwareVersion = "WB-800-IPVM-6", serial = "ST000001";
		public final String[] outletNames = { "Outlet 1", "Outlet 2", "Outlet 3", "Outlet 4", "Outlet 5", "Outlet 6" };
		public final int[] outletStatuses = { 1, 1, 1, 1, 1, 1 };
		public volatile int voltage = 1200, current = 10, power = 120;
	}

	public final Notbox notbox = new Notbox();
	public final Wattbox wattbox = new Wattbox();
	/** Request lines received, in order. */
	public final List<String> requests = new ArrayList<>();

	private final ServerSocket mSocket;
	private final Thread mThread;

	public BoxServer(int port) throws IOException
	{
		mSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		mThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				while (!mSocket.isClosed())
				{
					try (Socket s = mSocket.accept())
					{
						s.setSoTimeout(5000);
						serve(s);
					}
					catch (IOException ignored)
					{
					}
				}
			}
		}, "BoxServer");
		mThread.setDaemon(true);
		mThread.start();
	}

	public int getPort()
	{
		return mSocket.getLocalPort();
	}

	@Override
	public void close() throws IOException
	{
		mSocket.close();
	}

	private void serve(Socket s) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String line = in.readLine();
		if (line == null)
			return;
		String auth = null;
		for (String h; (h = in.readLine()) != null && !h.isEmpty(); )
			if (h.toLowerCase().startsWith("authorization:"))
				auth = h.substring(14).trim();
		String[] parts = line.split(" ");
		String target = parts.length > 1 ? parts[1] : "/";
		synchronized (requests)
		{
			requests.add(target);
		}
		String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
		String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";

		int code = 200;
		String type = "application/json";
		String body;
		if (path.equals("/wattbox_info.xml") || path.equals("/control.cgi"))
		{
			String expected = "Basic " + Base64.getEncoder().encodeToString((wattbox.user + ":" + wattbox.password).getBytes(StandardCharsets.UTF_8));
			if (!expected.equals(auth))
			{
				code = 401;
				body = "Unauthorized";
			}
			else if (path.equals("/control.cgi"))
				body = wattboxControl(query);
			else
			{
				type = "text/xml";
				body = wattboxInfo();
			}
			if (body == null)
			{
				code = 400;
				body = "Bad Request";
			}
		}
		else
		{
			body = notbox(path, param(query, "params"));
			if (body == null)
			{
				code = 404;
				body = "{}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(bytes);
		out.flush();
	}

	private static String param(String query, String name)
	{
		for (String kv : query.split("&"))
			if (kv.startsWith(name + "="))
				return kv.substring(name.length() + 1);
		return null;
	}

	private String notbox(String path, String params)
	{
		Notbox n = notbox;
		String head = "{\"id\":\"" + n.id + "\",\"name\":\"" + n.name + "\",\"hardware\":\"" + n.hardware + "\",\"connected\":true";
		switch (path)
		{
			case "/current": return head + ",\"current\":" + n.current + "}";
			case "/rel1Del": return head + ",\"rel1Del\":" + n.rel1Del + "}";
			case "/rel2Del": return head + ",\"rel2Del\":" + n.rel2Del + "}";
			case "/pingTO": return head + ",\"pingTO\":" + n.pingTO + "}";
			case "/failMax": return head + ",\"failMax\":" + n.failMax + "}";
		}
		int ok = 1;
		try
		{
			if (path.equals("/kwdt"))
				n.watchdogInterval = Integer.parseInt(params);
			else if (path.matches("/rel[12]Ctl"))
				n.relays[path.charAt(4) - '0'] = Integer.parseInt(params);
			else if (path.equals("/writeSettings") && params != null && params.length() > 1)
			{
				int v = Integer.parseInt(params.substring(1));
				switch (params.charAt(0))
				{
					case 'A': n.rel1Del = v; break;
					case 'B': n.rel2Del = v; break;
					case 'C': n.pingTO = v; break;
					case 'D': n.failMax = v; break;
					case 'P': n.pingStart = v; break;
					default: ok = 0;
				}
			}
			else
				return null;
		}
		catch (NumberFormatException e)
		{
			ok = 0;
		}
		if (n.shutdown)
			ok = 0;
		return head + ",\"return_value\":" + ok + "}";
	}

	/** command: 0 off, 1 on, 3 reset (off then on). */
	private String wattboxControl(String query)
	{
		try
		{
			int outlet = Integer.parseInt(param(query, "outlet"));
			int command = Integer.parseInt(param(query, "command"));
			if (outlet < 1 || outlet > wattbox.outletStatuses.length || (command != 0 && command != 1 && command != 3))
				return null;
			wattbox.outletStatuses[outlet - 1] = command == 0 ? 0 : 1;
			return "OK";
		}
		catch (RuntimeException e)
		{
			return null;
		}
	}

	private static String join(int[] values)
	{
		StringBuilder b = new StringBuilder();
		for (int v : values)
			b.append(b.length() == 0 ? "" : ",").append(v);
		return b.toString();
	}

	private String wattboxInfo()
	{
		Wattbox w = wattbox;
		int[] methods = new int[w.outletStatuses.length];
		java.util.Arrays.fill(methods, 1);
		return "<?xml version=\"1.0\"?>\n<request>"
				+ "<host_name>" + w.hostName + "</host_name>"
				+ "<hardware_version>" + w.hardwareVersion + "</hardware_version>"
				+ "<serial_number>" + w.serial + "</serial_number>"
				+ "<site_ip>127.0.0.1</site_ip><connect_status>1</connect_status><site_lost>0</site_lost>"
				+ "<auto_reboot>0</auto_reboot>"
				+ "<outlet_name>" + String.join(",", w.outletNames) + "</outlet_name>"
				+ "<outlet_status>" + join(w.outletStatuses) + "</outlet_status>"
				+ "<outlet_method>" + join(methods) + "</outlet_method>"
				+ "<led_status>0,0,0</led_status><safe_voltage_status>1</safe_voltage_status>"
				+ "<voltage_value>" + w.voltage + "</voltage_value>"
				+ "<current_value>" + w.current + "</current_value>"
				+ "<power_value>" + w.power + "</power_value>"
				+ "</request>";
	}

	/** Runs the boxes' stand-in on a port (default 8080) until killed. */
	public static void main(String[] args) throws Exception
	{
		BoxServer server = new BoxServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Notbox/Wattbox stand-in on http://127.0.0.1:" + server.getPort());
		server.mThread.join();
	}
}
