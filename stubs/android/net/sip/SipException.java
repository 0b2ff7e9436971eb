// Stand-in for android.net.sip (removed from the SDK): SipException.
package android.net.sip;

public class SipException extends Exception
{
	public SipException(String message)
	{
		super(message);
	}
}
