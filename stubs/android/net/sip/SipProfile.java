// Stand-in for android.net.sip (removed from the SDK): SipProfile.
package android.net.sip;

public class SipProfile
{
	private String mUserName, mDomain, mPassword, mDisplayName, mProxy, mProtocol = "UDP";
	private int mPort = 5060;

	public static class Builder
	{
		private final SipProfile mProfile = new SipProfile();

		public Builder(String userName, String serverDomain)
		{
			mProfile.mUserName = userName;
			mProfile.mDomain = serverDomain;
		}

		public Builder(String uriString) throws java.text.ParseException
		{
			String s = uriString.startsWith("sip:") ? uriString.substring(4) : uriString;
			int at = s.indexOf('@');
			if (at <= 0)
				throw new java.text.ParseException(uriString, 0);
			mProfile.mUserName = s.substring(0, at);
			mProfile.mDomain = s.substring(at + 1);
		}

		public Builder setPassword(String password) { mProfile.mPassword = password; return this; }
		public Builder setDisplayName(String name) { mProfile.mDisplayName = name; return this; }
		public Builder setOutboundProxy(String proxy) { mProfile.mProxy = proxy; return this; }
		public Builder setProtocol(String protocol) { mProfile.mProtocol = protocol; return this; }

		public Builder setPort(int port)
		{
			if (port < 1 || port > 65535)
				throw new IllegalArgumentException("incorrect port number: " + port);
			mProfile.mPort = port;
			return this;
		}

		public SipProfile build()
		{
			return mProfile;
		}
	}

	public String getUriString() { return "sip:" + mUserName + "@" + mDomain; }
	public String getUserName() { return mUserName; }
	public String getSipDomain() { return mDomain; }
	public String getPassword() { return mPassword; }
	public String getDisplayName() { return mDisplayName; }
	public String getProxyAddress() { return mProxy; }
	public String getProtocol() { return mProtocol; }
	public int getPort() { return mPort; }
}
