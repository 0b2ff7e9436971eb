// Stand-in for the receipt printer SDK's printer: sends text and ESC/POS paper feed to the printer stream.
package printing;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class PrinterWriter
{
	private final OutputStream out;

	public PrinterWriter(InputStream in, OutputStream out)
	{
		this.out = out;
	}

	public void printText(String text) throws IOException
	{
		out.write(text.getBytes(StandardCharsets.ISO_8859_1));
	}

	public void feedPaper(int dots) throws IOException
	{
		out.write(new byte[] {0x1B, 0x4A, (byte) Math.min(dots, 255)});
	}

	public void flush() throws IOException
	{
		out.flush();
	}

	public void close()
	{
	}
}
