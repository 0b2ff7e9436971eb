// Stand-in for the licence server (not to be had): an HTTP server on 127.0.0.1 that refuses every licence request (KWLS_RESULT 3, no leases left).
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
import java.util.Collections;
import java.util.List;

public class LicenseServer implements AutoCloseable
{
	/** KWLS result code sent with every answer: 3 = no licences left. */
	public static final int OUT_OF_LEASES = 3;

	/** Request lines received, in order (e.g. "POST /request.kwls HTTP/1.1"). */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	private final ServerSocket mSocket;

	public LicenseServer(int port) throws IOException
	{
		mSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(new Runnable()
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
		}, "LicenseServer");
		thread.setDaemon(true);
		thread.start();
	}

	/** The URL to put in the licence-server setting. */
	public String getUrl()
	{
		return "http://127.0.0.1:" + mSocket.getLocalPort() + "/";
	}

	@Override
	public void close() throws IOException
	{
		mSocket.close();
	}

	private void serve(Socket s) throws IOException
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String requestLine = in.readLine();
		if (requestLine == null)
			return;
		requests.add(requestLine);
		int length = 0;
		for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
		{
			if (line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		}
		for (int i = 0; i < length && in.read() != -1; i++)
			;
		byte[] body = "No licences available.".getBytes(StandardCharsets.UTF_8);
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 200 OK\r\nKWLS_RESULT: " + OUT_OF_LEASES + "\r\nContent-Type: text/plain\r\nContent-Length: "
				+ body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}
}
