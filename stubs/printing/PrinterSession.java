// Stand-in for the receipt printer SDK's protocol session: a plain stream link with no multiplexed channels.
package printing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrinterSession
{
	public class PrinterPacket
	{
		public InputStream getInputStream()
		{
			return in;
		}

		public OutputStream getOutputStream()
		{
			return out;
		}
	}

	private final InputStream in;
	private final OutputStream out;

	public PrinterSession(InputStream in, OutputStream out)
	{
		this.in = in;
		this.out = out;
	}

	public boolean hasChannels()
	{
		return false;
	}

	public PrinterPacket getChannel(int channel)
	{
		return new PrinterPacket();
	}

	public InputStream getInputStream()
	{
		return in;
	}

	public OutputStream getOutputStream()
	{
		return out;
	}

	public void close()
	{
		try
		{
			in.close();
			out.close();
		}
		catch (IOException e)
		{
			// already closed
		}
	}
}
