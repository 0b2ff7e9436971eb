// Stand-in for android.net.sip (removed from the SDK): SipRegistrationListener.
package android.net.sip;

public interface SipRegistrationListener
{
	void onRegistering(String localProfileUri);

	void onRegistrationDone(String localProfileUri, long expiryTime);

	void onRegistrationFailed(String localProfileUri, int errorCode, String errorMessage);
}
