// Stand-in for the codec library's encoding stream: writes Base64 of what it is given to the stream it wraps.
package util.codec;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.OutputStream;

public class EncodingStream extends Base64OutputStream
{
	public EncodingStream(OutputStream out)
	{
		super(out, Base64.NO_WRAP);
	}
}
